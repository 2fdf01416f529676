/*
 * Gson model for one size entry; sizePrice is a String, so numeric JSON arrives as text, and
 * missing keys stay null.
 */
package com.telsadex.model.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SizeOption {
    @SerializedName("nameSize_ar")
    @Expose
    var nameSizeAr: String? = null
    @SerializedName("nameSize_en")
    @Expose
    var nameSizeEn: String? = null
    @SerializedName("sizePrice")
    @Expose
    var sizePrice: String? = null

}
