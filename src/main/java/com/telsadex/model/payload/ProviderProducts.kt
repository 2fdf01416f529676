/*
 * Describes one provider with its products and sub-departments, and serves as the "data" part of a
 * ReviewResponse. Every property is a val with a default, so only deserialization gives it
 * content.
 */
package com.telsadex.model.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.api.models.provider.Products
import com.telsadex.network.model.department.SubDepartment
import java.util.ArrayList

class ProviderProducts {

    @SerializedName("image")
    @Expose
    val image: String? = null

    @SerializedName("providerName")
    @Expose
    val providerName: String? = null

    /**
     * Read from the key "subDepartmentId", yet it holds a list of SubDepartment objects rather
     * than a single id.
     */
    @SerializedName("subDepartmentId")
    @Expose
    val subDepartment: ArrayList<SubDepartment>? = null

    @SerializedName("description")
    @Expose
    val description: String? = null

    @SerializedName("checkStatus")
    @Expose
    val checkStatus: String? = null

    @SerializedName("products")
    @Expose
    val products: ArrayList<Products>? = null

    /**
     * A string rather than a number, and "0" when the key is absent.
     */
    @SerializedName("rating")
    @Expose
    val rating: String = "0"

    /**
     * Declared nullable but starts as an empty string rather than null.
     */
    @SerializedName("page")
    @Expose
    val page: String? = ""
}
