/*
 * Holds contact details: an email, a phone number, a second number under phoneNoWhats and a list
 * of SocialLink entries.
 */
package com.telsadex.network.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactInfo {

    @SerializedName("email")
    @Expose
    val email: String?=null

    @SerializedName("phoneNo")
    @Expose
    val phoneNo:String?=null

    @SerializedName("phoneNoWhats")
    @Expose
    val phoneNoWhats: String?=null

    /**
     * Typed as List rather than ArrayList, and null when absent.
     */
    @SerializedName("socialMedia")
    @Expose
    val socialMedia: List<SocialLink>? = null
}
