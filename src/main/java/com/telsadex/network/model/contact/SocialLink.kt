/*
 * Names one social media link and its URL, both nullable strings taken from JSON.
 */
package com.telsadex.network.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SocialLink
{
    @SerializedName("linkName")
    @Expose
    val linkName:String?=null

    @SerializedName("linkUrl")
    @Expose
    val linkUrl:String?=null
}
