/*
 * Reply listing products. Value, code and message form the outcome, and a Products object sits
 * under data; value and code start as empty strings.
 */
package com.telsadex.model.products

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.telsadex.api.models.provider.Products

class ProductsResponse {
    @Expose
    @SerializedName("message")
    val message: String? = null

    @Expose
    @SerializedName("value")
    val value: String = ""

    @Expose
    @SerializedName("code")
    val code: String = ""

    @Expose
    @SerializedName("data")
    val data: Products = Products()
}
