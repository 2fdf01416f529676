/*
 * Reply carrying one Profile under data, along with value, code and message. Unlike AuthResponse,
 * data is nullable and stays null when the key is missing.
 */
package com.telsadex.model.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileResponse {
    @Expose
    @SerializedName("data")
    val data: Profile? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("value")
    val value: String = ""

    @Expose
    @SerializedName("code")
    val code: String = ""
}
