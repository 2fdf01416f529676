/*
 * Gson-mapped response envelope whose properties Gson fills by reflection despite private setters;
 * value and code stay empty strings when their keys are absent.
 */
package com.telsadex.model.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.model.payload.ReviewComment

class ApiResponse {
    @SerializedName("data")
    @Expose
    var data: ReviewComment? = null
        private set

    @SerializedName("message")
    @Expose
    var message: String? = null
        private set

    @SerializedName("value")
    @Expose
    var value: String = ""
        private set

    @SerializedName("code")
    @Expose
    var code: String = ""
        private set

}
