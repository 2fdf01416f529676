package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubDepartment {
    @SerializedName("subDepartmentId")
    @Expose
    private var subDepartmentId:String?=null

    @SerializedName("subDepartmentName")
    @Expose
    private var subDepartmentName:String?=null

    /**
     * Image reference as a string; null when the key is missing.
     */
    @SerializedName("subImage")
    @Expose
    private var subImage:String?=null

    /**
     * Raw string as sent; nothing here parses or checks the color format.
     */
    @SerializedName("color")
    @Expose
    private var color:String?=null

    fun getSubDepartmentId(): String? {
        return subDepartmentId
    }

    fun getSubDepartmentName(): String? {
        return subDepartmentName
    }

    fun getSubImage(): String? {
        return subImage
    }

    fun getColor(): String? {
        return color
    }

}
