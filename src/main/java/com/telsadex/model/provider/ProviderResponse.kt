/*
 * Reply for a provider lookup. Value and code report the outcome, and ProviderData sits under
 * data, defaulting to an empty instance when the key is absent.
 */
package com.telsadex.model.provider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProviderResponse {

    @Expose
    @SerializedName("value")
    val value: String = ""

    @Expose
    @SerializedName("code")
    val code: String = ""

    @Expose
    @SerializedName("data")
    val data: ProviderData = ProviderData()


}
