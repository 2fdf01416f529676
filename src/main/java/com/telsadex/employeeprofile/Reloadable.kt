package com.telsadex.employeeprofile

/**
 * Contract with a single operation, reloadEmployeeProfile, whose behaviour each implementer defines.
 */
interface Reloadable {
    fun reloadEmployeeProfile()
}
