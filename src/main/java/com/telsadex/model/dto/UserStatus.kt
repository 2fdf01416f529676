/*
 * Gson model for userStatus; id lacks Expose, so Expose-only Gson configurations skip it.
 */
package com.telsadex.model.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserStatus {

    @SerializedName("userStatus")
    @Expose
    var userStatus: String? = null

    var id: Int = 0
        private set

}
