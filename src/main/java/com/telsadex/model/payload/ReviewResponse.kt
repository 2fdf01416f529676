/*
 * Status reply whose "data" key carries a ProviderProducts, beside the message, value and code
 * strings.
 */
package com.telsadex.model.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewResponse {

    @SerializedName("message")
    @Expose
    val message: String? = null

    @SerializedName("value")
    @Expose
    val value: String? = null

    @SerializedName("code")
    @Expose
    val code: String? = null

    /**
     * Starts as an empty ProviderProducts, so data is an object when the key is absent.
     */
    @SerializedName("data")
    @Expose
    val data = ProviderProducts()
}
