/*
 * Status reply with value and code strings and a CityList under "data".
 */
package com.telsadex.network.model.city

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CityResponse {

    @SerializedName("value")
    @Expose
    val value: String? = null
    @SerializedName("code")
    @Expose
    val code: String? = null
    /**
     * Defaults to an empty CityList when the key is absent.
     */
    @SerializedName("data")
    @Expose
    val data= CityList()
}
