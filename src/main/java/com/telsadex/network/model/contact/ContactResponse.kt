package com.telsadex.network.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactResponse {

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
     * An absent 'data' key leaves this empty ContactInfo, so getData() returns an object with null
     * fields.
     */
    @SerializedName("data")
    @Expose
    private var data= ContactInfo()

    fun getCode(): String? {
        return code
    }

    fun getData(): ContactInfo {
        return data
    }

    fun getMessage(): String? {
        return message
    }

    fun getValue(): String? {
        return value
    }

}
