/*
 * Gson model for a search reply whose data list holds SearchItem entries and may be null.
 */
package com.telsadex.model.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchResponse {
    @SerializedName("value" )
    @Expose
    val value: String = ""

    @SerializedName("data"  )
    @Expose
    val data: ArrayList<SearchItem>? = null

}
