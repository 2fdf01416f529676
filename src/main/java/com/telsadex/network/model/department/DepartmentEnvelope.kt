/*
 * Status reply whose "data" key holds a DepartmentList, beside the value and code strings.
 */
package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DepartmentEnvelope {

    @SerializedName("value")
    @Expose
    val value:String?=null
    @SerializedName("code")
    @Expose
    val code:String?=null
    /**
     * Starts as an empty DepartmentList, so data is an object when the key is absent.
     */
    @SerializedName("data")
    @Expose
    val data= DepartmentList()
}
