package com.telsadex.model.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewResponse {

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
     * Despite the class name, 'data' maps to ProviderProducts; an absent key leaves this empty
     * instance, whose rating reads "0".
     */
    @SerializedName("data")
    @Expose
    private val data = ProviderProducts()

    fun getCode(): String? {
        return code
    }

    fun getData(): ProviderProducts {
        return data
    }

    fun getMessage(): String? {
        return message
    }

    fun getValue(): String? {
        return value
    }
}
