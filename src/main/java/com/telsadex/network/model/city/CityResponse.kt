package com.telsadex.network.model.city

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CityResponse {

    @SerializedName("value")
    @Expose
    private var value: String? = null
    /**
     * Held as text; a numeric JSON code is read as its string form.
     */
    @SerializedName("code")
    @Expose
    private var code: String? = null
    /**
     * When 'data' is absent, getData() returns this empty CityList.
     */
    @SerializedName("data")
    @Expose
    private val data= CityList()

    /**
     *
     * @return
     * The value
     */
    fun getValue(): String? {
        return value
    }

    /**
     *
     * @return
     * The code
     */
    fun getCode(): String? {
        return code
    }

    /**
     *
     * @return
     * The data
     */
    fun getData(): CityList {
        return data
    }
}
