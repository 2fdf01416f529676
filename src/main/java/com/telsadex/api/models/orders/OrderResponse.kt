/*
 * The envelope for a single-order reply: message, value and code around one Datum, which is an
 * empty Datum when data is absent.
 */
package com.telsadex.api.models.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderResponse {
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
    var data: Datum = Datum()
}
