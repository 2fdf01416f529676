/*
 * Wraps only a sub-department list, which is null when the "subDepartment" key is missing.
 */
package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DepartmentList {

    @SerializedName("subDepartment")
    @Expose
    val subDepartment:ArrayList<SubDepartment>?=null
}
