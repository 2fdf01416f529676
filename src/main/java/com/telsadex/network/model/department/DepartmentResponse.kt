/*
 * Status reply whose "data" key is a list of Department objects itself, unlike DepartmentEnvelope,
 * which nests a DepartmentList.
 */
package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DepartmentResponse {

    /**
     * Null rather than empty when the key is absent.
     */
    @SerializedName("data")
    @Expose
    val data:ArrayList<Department>?=null

    @SerializedName("value")
    @Expose
    val value:String?=null

    @SerializedName("code")
    @Expose
    val code:String?=null
}
