/*
 * The envelope for a list reply: the same message, value and code as OrderResponse, with data as a
 * Datum list that stays empty when the key is absent.
 */
package com.telsadex.api.models.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrdersResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("value")
    @Expose
    var value: String = ""

    @SerializedName("code")
    @Expose
    var code: String = ""

    @SerializedName("data")
    @Expose
    var data: ArrayList<Datum> = ArrayList<Datum>()
}
