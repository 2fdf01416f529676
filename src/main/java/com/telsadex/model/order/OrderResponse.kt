/*
 * Reply to an order request. Value and message give the outcome, and data carries the OrderInfo,
 * which stays empty when omitted.
 */
package com.telsadex.model.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderResponse {

    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("value")
    val value: String? = null

    @Expose
    @SerializedName("data")
    val data: OrderInfo = OrderInfo()
}
