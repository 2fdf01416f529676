/*
 * Maps one chat message JSON object onto mutable properties, each tied to its JSON key by
 * @SerializedName, so a Gson deserializer can fill them and callers can edit them afterwards.
 * ChatPayload holds a list of these. Nullable strings stay null when their key is absent, while
 * duration, longitude and latitude are primitives that start at zero.
 */
package com.telsadex.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatMessage {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("duration")
    @Expose
    var duration: Long = 0

    @SerializedName("longitude")
    @Expose
    var longitude: Double = 0.0

    @SerializedName("latitude")
    @Expose
    var latitude: Double = 0.0

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("direction")
    @Expose
    var direction: String? = null

    /**
     * The property name differs from the snake-case JSON key "user_id", so a rename must leave the
     * annotation as it is.
     */
    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    /**
     * Kept as a raw string; no date parsing happens here.
     */
    @SerializedName("time")
    @Expose
    var time: String? = null

    fun setChecksum(checksum: String?) {
        // The value is not stored.
    }

    fun setMessageId(messageId: String?) {
        // The value is not stored.
    }

    fun setSentStatus(sentStatus: String?) {
        // The value is not stored.
    }
}
