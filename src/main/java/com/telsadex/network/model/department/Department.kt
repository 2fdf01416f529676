package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Department {
    /**
     * Settable, so callers can build a Department by hand; its subDepartment then stays null.
     */
    @SerializedName("departmentId")
    @Expose
    var departmentId:String?=null

    @SerializedName("departmentName")
    @Expose
    var departmentName:String?=null

    /**
     * Unlike id and name, this list has no setter; it is null when the key is absent.
     */
    @SerializedName("subDepartment")
    @Expose
    val subDepartment:ArrayList<SubDepartment>?=null
}
