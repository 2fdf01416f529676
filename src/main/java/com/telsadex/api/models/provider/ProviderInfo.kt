/*
 * Describes one provider entry as mapped by Gson, used by both ProviderResponse and
 * OtherProvidersPage.
 */
package com.telsadex.api.models.provider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProviderInfo {

    @SerializedName("providerId")
    @Expose
    val providerId: String? = null

    @SerializedName("image")
    @Expose
    val image: String? = null

    @SerializedName("userName")
    @Expose
    val userName: String? = null

    /**
     * Kept as text such as "false", not as a Boolean; it is a var, so it can change after parsing.
     */
    @SerializedName("isFav")
    @Expose
    var isFav: String = "false"

    /**
     * Also defaults to the string "false" when the key is absent.
     */
    @SerializedName("clientId")
    @Expose
    val clientId: String = "false"

    @SerializedName("providerName")
    @Expose
    val providerName: String? = null

    @SerializedName("departmentName")
    @Expose
    val departmentName: String? = null

    @SerializedName("rating")
    @Expose
    val rating: String? = null

    @SerializedName("userType")
    @Expose
    val userType: String = ""



}
