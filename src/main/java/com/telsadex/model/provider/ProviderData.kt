/*
 * Provider details with reviews: a name, a description and an optional list of ReviewComment
 * entries. Each field stays null when the server omits it.
 */
package com.telsadex.model.provider

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.telsadex.model.payload.ReviewComment

import java.util.ArrayList

class ProviderData {
    @Expose
    @SerializedName("providerName")
    val providerName: String? = null

    @Expose
    @SerializedName("description")
    val description: String? = null

    @Expose
    @SerializedName("comments")
    val comments: ArrayList<ReviewComment>? = null

}
