/*
 * Wraps a response whose data is a single OtherProvidersPage, which defaults to an empty page when
 * the key is absent.
 */
package com.telsadex.api.models.provider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProviderResult {

    @SerializedName("value")
    @Expose
    val value: String? = null


    @SerializedName("code")
    @Expose
    val code: String? = null


    @SerializedName("data")
    @Expose
    val data: OtherProvidersPage = OtherProvidersPage()





}
