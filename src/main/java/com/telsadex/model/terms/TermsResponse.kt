/*
 * Reply wrapping TermsData under data, with value as its outcome field; data stays an empty
 * TermsData when the key is missing.
 */
package com.telsadex.model.terms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TermsResponse {
    @Expose
    @SerializedName("value")
    val value: String? = null

    @Expose
    @SerializedName("data")
    val data: TermsData = TermsData()

}
