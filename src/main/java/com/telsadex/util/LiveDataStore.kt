package com.telsadex.util

import androidx.lifecycle.MutableLiveData
import com.telsadex.network.model.conversation.Conversation

/**
 * App-wide events that the push services post and the screens observe.
 */
object LiveDataStore {
    /** Unread notification count. */
    val notificationsCount = MutableLiveData<String>()

    /** Orders count. */
    val ordersCount = MutableLiveData<String>()

    /** The conversation of a newly arrived message; null once consumed. */
    val newMessage = MutableLiveData<Conversation>()

    /** Order-advertise count. */
    val advertiseOrdersCount = MutableLiveData<String>()

    /** "block" when the account was blocked or deleted; "" once handled. */
    val blockStatus = MutableLiveData<String>()
}
