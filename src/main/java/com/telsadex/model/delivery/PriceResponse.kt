/*
 * Wraps a delivery quote reply. Value and message describe the outcome, and data holds a
 * DeliveryInfo that stays empty when the key is absent.
 */
package com.telsadex.model.delivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PriceResponse {
    @Expose
    @SerializedName("value")
    val value: String? = null

    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("data")
    val data: DeliveryInfo = DeliveryInfo()
}
