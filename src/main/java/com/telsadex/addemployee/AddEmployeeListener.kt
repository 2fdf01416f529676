package com.telsadex.addemployee

import com.telsadex.model.profile.Profile

/**
 * AddEmployeeListener fragment interface for Add Employee fragment
 * result
 * */
interface AddEmployeeListener {
    /**
     * onEmployeeAdded
     * @params result Data of employee add
     * */
    fun onEmployeeAdded(result: Profile)
}
