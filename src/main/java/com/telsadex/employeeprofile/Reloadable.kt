package com.telsadex.employeeprofile

/**
 * Contract with a single operation, reload2, whose behaviour each implementer defines.
 */
interface Reloadable {
    fun reload2()
}
