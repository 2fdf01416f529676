/*
 * Describes one sub-department with its id, name, image and color, all read-only nullable strings
 * filled from JSON.
 */
package com.telsadex.network.model.department

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubDepartment {
    @SerializedName("subDepartmentId")
    @Expose
    val subDepartmentId:String?=null

    @SerializedName("subDepartmentName")
    @Expose
    val subDepartmentName:String?=null

    @SerializedName("subImage")
    @Expose
    val subImage:String?=null

    /**
     * Kept as a raw string; nothing here parses it into a color value.
     */
    @SerializedName("color")
    @Expose
    val color:String?=null
}
