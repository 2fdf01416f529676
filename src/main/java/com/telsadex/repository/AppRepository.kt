/*
 * Keeps four DAOs behind one repository and caches the last loaded rows in public fields. The get
 * methods launch a job on Dispatchers.IO, join it, then return the field that job assigned.
 * Inserts and clearing launch without waiting, so they return before the database work runs.
 */
package com.telsadex.repository

import com.telsadex.model.dto.ProviderDetails as SavedUsers
import com.telsadex.model.dto.ProviderInfo as SavedEmployees
import com.telsadex.model.dto.UserStatus
import com.telsadex.model.profile.Profile
import com.telsadex.persistance.PageDao
import com.telsadex.persistance.PlaylistDao
import com.telsadex.persistance.SettingsDao
import com.telsadex.persistance.TrackDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppRepository(val userDao: PlaylistDao,
                    val userStatusDao: SettingsDao,
                    val savedUsersDao: TrackDao,
                    val employeeDao: PageDao) {

    var savedEmployees = arrayListOf<SavedEmployees>()
    var savedUsers = arrayListOf<SavedUsers>()
    var currentUser: Profile? = null

    /**
     * The four clears run in order inside one job that nothing here waits for.
     */
    fun clearUserData() {
        CoroutineScope(Dispatchers.IO).launch {
            userDao.deleteAll()
            savedUsersDao.clear()
            employeeDao.clearTable()
            userStatusDao.deleteAll()
        }
    }

    suspend fun getSavedEmployeesData(): ArrayList<SavedEmployees> {
        CoroutineScope(Dispatchers.IO).launch {
            // The cast DAO result replaces the cached list; it is not merged into it.
            savedEmployees = employeeDao.getAll() as ArrayList<SavedEmployees>
        }.join()
        // Because of the join above, the field already holds this load's result.
        return savedEmployees
    }

    suspend fun getSavedUsersData(): ArrayList<SavedUsers> {
        CoroutineScope(Dispatchers.IO).launch {
            savedUsers = savedUsersDao.getAll() as ArrayList<SavedUsers>
        }.join()
        return savedUsers
    }

    suspend fun getUserData(): Profile? {

        // Waits like the getters above. currentUser becomes null when userDao.getProfile() returns null.
        CoroutineScope(Dispatchers.IO).launch {
            currentUser = userDao.getProfile()
        }.join()
        return currentUser
    }

    fun insertSavedEmployee(user: Profile) {

        // Only these profile fields are copied, and the profile's deviceID becomes deviceId.
        val savedEmployee = SavedEmployees()
        savedEmployee.userId = user.userId
        savedEmployee.deviceId = user.deviceID
        savedEmployee.image = user.image
        savedEmployee.employeeId = user.employeeId
        savedEmployee.enterEmployee = user.enterEmployee
        savedEmployee.phoneNo = user.phoneNo
        savedEmployee.employeeName = user.employeeName
        savedEmployee.providerName = user.providerName

        CoroutineScope(Dispatchers.IO).launch {
            employeeDao.insertAll(savedEmployee)
        }
    }

    fun insertSavedUser(user: Profile) {

        // Stores fewer fields than a saved employee: no employeeId, enterEmployee or employeeName.
        val savedUser = SavedUsers()
        savedUser.userId = user.userId
        savedUser.deviceId = user.deviceID
        savedUser.image = user.image
        savedUser.phoneNo = user.phoneNo
        savedUser.providerName = user.providerName

        CoroutineScope(Dispatchers.IO).launch {
            savedUsersDao.insert(savedUser)
        }
    }

    fun insertStatus(userStatus: UserStatus) {
        CoroutineScope(Dispatchers.IO).launch {
            // Deleting before inserting makes each call replace the stored status rather than add
            // to it.
            userStatusDao.deleteAll()
            userStatusDao.insert(userStatus)
        }
    }

    fun insertUser(user: Profile) {
        CoroutineScope(Dispatchers.IO).launch {
            // Same replace pattern for the profile that getUserData later reads through
            // getProfile.
            userDao.deleteAll()
            userDao.insert(user)
        }
    }

}
