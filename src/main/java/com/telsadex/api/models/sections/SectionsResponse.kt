/*
 * Wraps a sections response: a value string that defaults to "0" and the Sections list read from
 * the data key.
 */
package com.telsadex.api.models.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SectionsResponse {

    @SerializedName("value")
    @Expose
    val value: String = "0"

    @SerializedName("data")
    @Expose
    val sections: ArrayList<Sections>? = null

}
