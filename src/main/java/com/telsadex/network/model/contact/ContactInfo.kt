package com.telsadex.network.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactInfo {

    @SerializedName("email")
    @Expose
    private var email: String?=null

    @SerializedName("phoneNo")
    @Expose
    private var phoneNo:String?=null

    /**
     * Read independently of phoneNo; either may be null on its own.
     */
    @SerializedName("phoneNoWhats")
    @Expose
    private var phoneNoWhats: String?=null

    /**
     * Null when the key is absent; an empty JSON array gives an empty list, so check both.
     */
    @SerializedName("socialMedia")
    @Expose
    private var socialMedia: List<SocialLink>? = null

    fun getEmail(): String? {
        return email
    }

    fun getPhoneNo(): String? {
        return phoneNo
    }

    fun getPhoneNoWhats(): String? {
        return phoneNoWhats
    }

    fun getSocialMedia(): List<SocialLink>? {
        return socialMedia
    }

}
