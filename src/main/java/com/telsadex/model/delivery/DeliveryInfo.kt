/*
 * Delivery quote nested in PriceResponse.data. Price and distance stay strings, so a number sent
 * by the server is kept as its text.
 */
package com.telsadex.model.delivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeliveryInfo {
    @Expose
    @SerializedName("deliveryPrice")
    val deliveryPrice: String? = null

    @Expose
    @SerializedName("distance")
    val distance: String? = null

    @Expose
    @SerializedName("openModel")
    val openModel: Boolean = false
}
