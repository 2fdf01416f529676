package com.telsadex.model.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.api.models.provider.ProviderInfo

/**
 * Gson fills these fields by reflection, and any key missing from the JSON keeps its default
 * (null, or "" for code and value).
 */
class ProviderResponse {

    @SerializedName("message" )
    @Expose
    val message: String? = null

    @SerializedName("code"    )
    @Expose
    val code: String = ""

    @SerializedName("value"   )
    @Expose
    val value: String = ""

    @SerializedName("data"    )
    @Expose
    val data: ArrayList<ProviderInfo>? = null
}
