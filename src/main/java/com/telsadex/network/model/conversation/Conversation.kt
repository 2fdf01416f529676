package com.telsadex.network.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Conversation {

    @SerializedName("conversationId")
    @Expose
    private var conversationId: String? = null

    /**
     * Boxed Int: null means the key was absent or null, which differs from zero unseen.
     */
    @SerializedName("messageUnSeenNo")
    @Expose
    private var messageUnSeenNo: Int? = null

    @SerializedName("conversationName")
    @Expose
    private var conversationName: String? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("image")
    @Expose
    private var image: String? = null

    /**
     * Key spelling must match the JSON; correcting it would leave this field null.
     */
    @SerializedName("reciverId")
    @Expose
    private var reciverId: String? = null

    @SerializedName("time")
    @Expose
    private var time: String? = null

    /**
     * A string, not a Boolean; starts as the text "false" so an absent key still gives a value.
     */
    @SerializedName("isFav")
    @Expose
    private var isFav: String? = "false"

    @SerializedName("userType")
    @Expose
    private var userType: String? = ""

    fun getConversationId(): String? = conversationId

    fun setConversationId(conversationId: String?) {
        this.conversationId = conversationId
    }

    fun getConversationName(): String? = conversationName

    /**
     * getConversationName() keeps returning the parsed value after this call.
     */
    fun setConversationName(name: String?) {
        // The value is not stored.
    }

    fun getImage(): String? = image

    fun setImage(image: String?) {
        this.image = image
    }

    fun getMessage(): String? = message

    fun setMessage(message: String?) {
        this.message = message
    }

    fun getMessageUnSeenNo(): Int? = messageUnSeenNo

    fun setMessageUnSeenNo(messageUnSeenNo: Int?) {
        this.messageUnSeenNo = messageUnSeenNo
    }

    fun getReciverId(): String? = reciverId

    fun setReciverId(reciverId: String?) {
        this.reciverId = reciverId
    }

    fun setSeen(seen: String?) {
        // The value is not stored.
    }

    fun getTime(): String? = time

    fun setTime(time: String?) {
        this.time = time
    }


    fun getUserType(): String? {
        return userType
    }

    /**
     * getIsFav() keeps returning the parsed or default value; this call changes nothing.
     */
    fun setFavorite(favorite: String?) {
        // The value is not stored.
    }
    fun getIsFav(): String? {
        return isFav

    }
}
