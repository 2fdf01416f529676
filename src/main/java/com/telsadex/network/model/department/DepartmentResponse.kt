package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DepartmentResponse {

    /**
     * Here 'data' is an array; DepartmentEnvelope reads 'data' as one object, so each fits only
     * its own response shape.
     */
    @SerializedName("data")
    @Expose
    private var data:ArrayList<Department>?=null

    @SerializedName("value")
    @Expose
    private var value:String?=null

    @SerializedName("code")
    @Expose
    private var code:String?=null


    fun getData(): ArrayList<Department>? {
        return data
    }

    fun getValue(): String? {
        return value
    }


    fun getCode(): String? {
        return code
    }
}
