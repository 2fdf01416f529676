package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DepartmentEnvelope {

    @SerializedName("value")
    @Expose
    private var value:String?=null
    @SerializedName("code")
    @Expose
    private var code:String?=null
    @SerializedName("data")
    @Expose
    private var data= DepartmentList()

    fun getData(): DepartmentList {
        return data
    }

    fun getValue(): String? {
        return value
    }

    fun getCode(): String? {
        return code
    }
}
