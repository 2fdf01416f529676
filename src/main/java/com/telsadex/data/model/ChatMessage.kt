package com.telsadex.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field Gson maps has a setter, plus three setters that drop their argument.
 */
class ChatMessage {
    @SerializedName("message")
    @Expose
    private var message: String? = null

    /**
     * duration, longitude and latitude are primitives: a missing or null key keeps 0 or 0.0, so a
     * zero coordinate looks the same as none.
     */
    @SerializedName("duration")
    @Expose
    private var duration: Long = 0

    @SerializedName("longitude")
    @Expose
    private var longitude: Double = 0.0

    @SerializedName("latitude")
    @Expose
    private var latitude: Double = 0.0

    @SerializedName("address")
    @Expose
    private var address: String? = null

    @SerializedName("type")
    @Expose
    private var type: String? = null

    @SerializedName("name")
    @Expose
    private var name: String? = null

    @SerializedName("direction")
    @Expose
    private var direction: String? = null

    /**
     * Mapped from the snake_case key 'user_id', unlike the camelCase keys used elsewhere in these
     * models.
     */
    @SerializedName("user_id")
    @Expose
    private var userId: String? = null

    @SerializedName("time")
    @Expose
    private var time: String? = null

    fun getAddress(): String? = address

    fun getDirection(): String? = direction

    fun getDuration(): Long = duration

    fun getLatitude(): Double = latitude

    fun getLongitude(): Double = longitude

    fun getMessage(): String? = message

    fun getName(): String? = name

    fun getTime(): String? = time

    fun getType(): String? = type

    fun getUserId(): String? = userId

    fun setAddress(address: String?) {
        this.address = address
    }

    /**
     * No field backs this, so the value never reaches a getter or the JSON Gson writes from this
     * object.
     */
    fun setChecksum(checksum: String?) {
        // The value is not stored.
    }

    fun setDirection(direction: String?) {
        this.direction = direction
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setMessageId(messageId: String?) {
        // The value is not stored.
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setSentStatus(sentStatus: String?) {
        // The value is not stored.
    }

    fun setTime(time: String?) {
        this.time = time
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }
}
