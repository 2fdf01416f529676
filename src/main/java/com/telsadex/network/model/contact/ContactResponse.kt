/*
 * Status reply whose "data" key carries a ContactInfo, beside the message, value and code strings.
 */
package com.telsadex.network.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactResponse {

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
     * Starts as an empty ContactInfo, so data is an object when the key is absent.
     */
    @SerializedName("data")
    @Expose
    val data= ContactInfo()
}
