/*
 * Carries a list of Conversation objects under "data" beside a value string.
 */
package com.telsadex.network.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ConversationList {

    @SerializedName("data")
    @Expose
    val data: ArrayList<Conversation>? = null

    /**
     * Typed non-null and defaults to an empty string.
     */
    @SerializedName("value")
    @Expose
    val value: String = ""
}
