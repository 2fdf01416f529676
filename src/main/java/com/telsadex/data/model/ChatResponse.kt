/*
 * Top-level reply for chat requests. The message, value and code status strings sit beside a
 * ChatPayload under "data", and all four are private and read through getters.
 */
package com.telsadex.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatResponse {
    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("value")
    @Expose
    private var value: String? = null

    @SerializedName("code")
    @Expose
    private var code: String? = null

    /**
     * Defaults to an empty ChatPayload, so getData yields an object when the reply has no "data"
     * key.
     */
    @SerializedName("data")
    @Expose
    private var data = ChatPayload()

    fun getCode(): String? = code

    fun getData(): ChatPayload = data

    fun getMessage(): String? = message

    fun getValue(): String? = value
}
