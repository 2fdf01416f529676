/*
 * Wraps the data part of a chat reply: one Conversation header plus its list of ChatMessage
 * entries, both private and read only through getters.
 */
package com.telsadex.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.network.model.conversation.Conversation
import java.util.ArrayList

class ChatPayload {
    /**
     * Null, not empty, when the key is missing, so callers must check before iterating.
     */
    @SerializedName("messages")
    @Expose
    private var messages: ArrayList<ChatMessage>? = null

    /**
     * Starts as an empty Conversation, so getConversation returns an object when the key is
     * absent.
     */
    @SerializedName("conversation")
    @Expose
    private var conversation = Conversation()

    fun getConversation(): Conversation = conversation

    fun getMessages(): ArrayList<ChatMessage>? = messages
}
