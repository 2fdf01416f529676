package com.telsadex.model.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telsadex.api.models.provider.Products
import com.telsadex.network.model.department.SubDepartment
import java.util.ArrayList

class ProviderProducts {

    @SerializedName("image")
    @Expose
    private var image: String? = null

    @SerializedName("providerName")
    @Expose
    private var providerName: String? = null

    /**
     * The key says Id but the field is a list: the JSON value must be an array of sub-department
     * objects, or parsing fails.
     */
    @SerializedName("subDepartmentId")
    @Expose
    private var subDepartment: ArrayList<SubDepartment>? = null

    @SerializedName("description")
    @Expose
    private var description: String? = null

    @SerializedName("checkStatus")
    @Expose
    private var checkStatus: String? = null

    @SerializedName("products")
    @Expose
    private var products: ArrayList<Products>? = null

    /**
     * Defaults to the text "0", so getRating() is non-null when the key is missing; numbers arrive
     * as strings.
     */
    @SerializedName("rating")
    @Expose
    private val rating: String = "0"

    /**
     * page is also text, not a number.
     */
    @SerializedName("page")
    @Expose
    private var page: String? = ""

    fun getCheckStatus(): String? {
        return checkStatus
    }

    fun getDescription(): String? {
        return description
    }

    fun getImage(): String? {
        return image
    }

    fun getPage(): String? {
        return page
    }

    fun getProducts(): ArrayList<Products>? {
        return products
    }

    fun getProviderName(): String? {
        return providerName
    }

    fun getRating(): String {
        return rating
    }

    fun getSubDepartment(): ArrayList<SubDepartment>? {
        return subDepartment
    }
}
