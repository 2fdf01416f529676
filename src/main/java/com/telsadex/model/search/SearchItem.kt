/*
 * Gson model for one search hit; either field stays null when its JSON key is absent.
 */
package com.telsadex.model.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchItem {
    @SerializedName("secondId"   )
    @Expose
    val secondId: String? = null

    @SerializedName("searchName" )
    @Expose
    val searchName: String? = null

}
