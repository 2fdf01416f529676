/*
 * Holds the texts for the provider app information, the provider terms and the login conditions.
 * Each stays null when the server omits its key.
 */
package com.telsadex.model.terms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TermsData {
    @Expose
    @SerializedName("informationAboutProviderApp")
    val informationAboutProviderApp: String? = null

    @Expose
    @SerializedName("conditionTermsProvider")
    val conditionTermsProvider: String? = null

    @Expose
    @SerializedName("conditionLogin")
    val conditionLogin: String? = null

}
