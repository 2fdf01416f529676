/*
 * Holds a Gson-mapped page identifier and the list of other providers; the list stays null when
 * the key is absent.
 */
package com.telsadex.api.models.provider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OtherProvidersPage {


    @SerializedName("page")
    @Expose
    val page: String = ""


    @SerializedName("otherProviders")
    @Expose
    val otherProviders: ArrayList<ProviderInfo>? = null
}
