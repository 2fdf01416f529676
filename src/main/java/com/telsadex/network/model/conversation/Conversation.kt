/*
 * Summarises one chat conversation with its id, name, message, image, receiver id, time and unseen
 * count. It also holds the private isFav and userType fields, which are read through getters.
 * ChatPayload embeds one of these and ConversationList holds many.
 */
package com.telsadex.network.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Conversation {

    @SerializedName("conversationId")
    @Expose
    var conversationId: String? = null

    /**
     * A boxed Int, so a missing count stays null rather than zero.
     */
    @SerializedName("messageUnSeenNo")
    @Expose
    var messageUnSeenNo: Int? = null

    @SerializedName("conversationName")
    @Expose
    val conversationName: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    /**
     * The JSON key is spelled "reciverId", and the annotation must match the server exactly.
     */
    @SerializedName("reciverId")
    @Expose
    var reciverId: String? = null

    @SerializedName("time")
    @Expose
    var time: String? = null

    /**
     * Kept as a string flag that defaults to "false" rather than a Boolean, and getIsFav returns
     * it.
     */
    @SerializedName("isFav")
    @Expose
    private var isFav: String? = "false"

    /**
     * Defaults to an empty string rather than null when absent.
     */
    @SerializedName("userType")
    @Expose
    private var userType: String? = ""

    fun setConversationName(name: String?) {
        // The value is not stored.
    }

    fun setSeen(seen: String?) {
        // The value is not stored.
    }


    fun getUserType(): String? {
        return userType
    }

    fun setFavorite(favorite: String?) {
        // The value is not stored.
    }
    fun getIsFav(): String? {
        return isFav

    }
}
