/*
 * Holds the reply to an auth call as Gson maps it: value and code report the outcome, message is
 * optional, and data carries the user's Profile.
 */
package com.telsadex.model.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.telsadex.model.profile.Profile

class AuthResponse {
    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("value")
    val value: String = ""

    @Expose
    @SerializedName("code")
    val code: String = ""

    @Expose
    @SerializedName("data")
    val data: Profile = Profile()

}
