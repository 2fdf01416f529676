package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Department {
    @SerializedName("departmentId")
    @Expose
    private var departmentId:String?=null

    @SerializedName("departmentName")
    @Expose
    private var departmentName:String?=null

    /**
     * Unlike id and name, this list has no setter; it is null when the key is absent.
     */
    @SerializedName("subDepartment")
    @Expose
    private var subDepartment:ArrayList<SubDepartment>?=null
    

    /**
     * Lets callers build a Department by hand; its subDepartment then stays null.
     */
    fun setDepartmentId(departmentId: String?) {
        this.departmentId = departmentId
    }

    fun setDepartmentName(departmentName: String?) {
        this.departmentName = departmentName
    }

    fun getDepartmentId(): String? {
        return departmentId
    }

    fun getDepartmentName(): String? {
        return departmentName
    }



    fun getSubDepartment(): ArrayList<SubDepartment>? {
        return subDepartment
    }

}
