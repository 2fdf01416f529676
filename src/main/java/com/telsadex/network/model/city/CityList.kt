/*
 * Groups the city list with a note string, as the "data" part of a CityResponse.
 */
package com.telsadex.network.model.city

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CityList {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("citys")
    @Expose
    val citys: ArrayList<City>? = null
    @SerializedName("note")
    @Expose
    val note: String? = null
}
