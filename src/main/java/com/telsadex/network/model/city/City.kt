/*
 * Pairs a city id with its name, both nullable strings read from JSON keys of the same names.
 */
package com.telsadex.network.model.city

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class City
{
    @SerializedName("cityId")
    @Expose
    val cityId:String?=null

    @SerializedName("cityName")
    @Expose
    val cityName:String?=null
}
