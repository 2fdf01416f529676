/*
 * Status reply that lists Profile objects under "data", beside the value and code strings.
 */
package com.telsadex.network.model.employee

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.model.profile.Profile
import java.util.ArrayList

class ProviderResponse {

    /**
     * Null rather than empty when the key is absent.
     */
    @SerializedName("data")
    @Expose
    val data: ArrayList<Profile>? = null

    @SerializedName("value")
    @Expose
    val value: String? = null

    /**
     * Unlike value, this is typed non-null and defaults to an empty string.
     */
    @SerializedName("code")
    @Expose
    val code: String = ""
}
