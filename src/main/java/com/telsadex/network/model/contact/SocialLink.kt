package com.telsadex.network.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Plain strings as received; linkUrl is not parsed or checked here.
 */
class SocialLink
{
    @SerializedName("linkName")
    @Expose
    private var linkName:String?=null

    @SerializedName("linkUrl")
    @Expose
    private var linkUrl:String?=null

    fun getLinkName(): String? {
        return linkName
    }

    fun getLinkUrl(): String? {
        return linkUrl
    }

}
