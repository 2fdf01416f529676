package com.telsadex.util

import androidx.lifecycle.MutableLiveData
import com.telsadex.network.model.conversation.Conversation

/**
 * App-wide events that the push services post and the screens observe.
 */
object LiveDataStore {
    /** Unread notification count. */
    val title = MutableLiveData<String>()

    /** Orders count. */
    val artist = MutableLiveData<String>()

    /** The conversation of a newly arrived message; null once consumed. */
    val track = MutableLiveData<Conversation>()

    /** Order-advertise count. */
    val genre = MutableLiveData<String>()

    /** "block" when the account was blocked or deleted; "" once handled. */
    val album = MutableLiveData<String>()
}
