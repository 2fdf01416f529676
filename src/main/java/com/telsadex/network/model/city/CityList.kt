package com.telsadex.network.model.city

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CityList {

    /**
     * Key spelling must match the JSON exactly; changing it leaves the list null on every
     * response.
     */
    @SerializedName("citys")
    @Expose
    private var citys: ArrayList<City>? = null
    @SerializedName("note")
    @Expose
    private var note: String? = null

    /**
     *
     * @return
     * The citys
     */
    fun getCitys(): ArrayList<City>? {
        return citys
    }

    /**
     *
     * @return
     * The note
     */
    fun getNote(): String? {
        return note
    }

}
