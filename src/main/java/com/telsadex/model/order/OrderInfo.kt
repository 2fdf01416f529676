/*
 * Holds the id the server returns for a placed order.
 */
package com.telsadex.model.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderInfo {
    @Expose
    @SerializedName("orderId")
    val orderId: String? = null

}
