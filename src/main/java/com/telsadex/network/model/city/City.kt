package com.telsadex.network.model.city

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No setters and private fields, so callers can only read these values.
 */
class City
{
    @SerializedName("cityId")
    @Expose
    private var cityId:String?=null

    @SerializedName("cityName")
    @Expose
    private var cityName:String?=null

    fun getCityId(): String? {
        return cityId
    }

    fun getCityName(): String? {
        return cityName
    }

}
