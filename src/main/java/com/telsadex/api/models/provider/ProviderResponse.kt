/*
 * Wraps a provider list response with status value, code and message strings, an orders count held
 * as text with a default of "0", and a list of ProviderInfo entries.
 */
package com.telsadex.api.models.provider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProviderResponse {

    @SerializedName("value")
    @Expose
    val value: String? = null


    @SerializedName("code")
    @Expose
    val code: String? = null

    @SerializedName("message")
    @Expose
    val message: String? = null

    @SerializedName("ordersNumber")
    @Expose
    val ordersNumber: String = "0"

    @SerializedName("data")
    @Expose
    val data: ArrayList<ProviderInfo>? = null



}
