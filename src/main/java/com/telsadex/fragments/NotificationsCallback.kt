/*
 * Receives the result of an ApiResponse request and ignores both a response and any failure.
 */
package com.telsadex.fragments

import com.telsadex.model.dto.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsCallback : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {}

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
}
