/*
 * Checks that the app's local database stores, replaces and clears the signed-in profile, the
 * saved accounts and the saved employees through AppRepository. The database comes from the app's
 * DatabaseModule with the Robolectric application, and the repository is built over its four DAOs.
 * Writes complete later, so awaitRead polls each read until it shows the expected state.
 */
package com.telsadex.repository

import com.telsadex.di.DatabaseModule
import com.telsadex.model.profile.Profile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The storage that the start and the account switch rest on: the app's database, DAOs and repository. */
@RunWith(RobolectricTestRunner::class)
class AppRepositoryTest {

    private val db = DatabaseModule().provideUserDatabase(RuntimeEnvironment.getApplication())
    private val repository = AppRepository(db.getPlaylistDao(), db.getSettingsDao(), db.getTrackDao(), db.getPageDao())

    /** The repository's writes run later on IO: wait until a read shows them. */
    private fun <T> awaitRead(read: suspend () -> T, done: (T) -> Boolean): T {
        // Polls every 20 ms for up to 10 seconds. On timeout it still returns the last value, so
        // the caller's assertion reports what was actually read.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val value = runBlocking { read() }
            if (done(value) || System.currentTimeMillis() > deadline) return value
            Thread.sleep(20)
        }
    }

    /**
     * Every field is derived from the id: id 3 gives phone 05000003, device token-3 and employee
     * e3.
     */
    private fun profile(userId: String, name: String) = Profile().apply {
        this.userId = userId
        providerName = name
        phoneNo = "0500000$userId"
        deviceID = "token-$userId"
        latitude = 24.71
        employeeId = "e$userId"
        employeeName = "Employee $userId"
        enterEmployee = "1"
    }

    @Test
    fun signedInProfileAndSavedAccountsAreStoredReadBackAndCleared() {
        repository.insertUser(profile("1", "First"))
        awaitRead({ repository.getUserData() }) { it?.userId == "1" }
        repository.insertUser(profile("2", "Second"))
        // A second insertUser takes the place of the first as the user read back.
        val user = awaitRead({ repository.getUserData() }) { it?.userId == "2" }!!
        assertEquals("Second", user.providerName)
        assertEquals(24.71, user.latitude!!, 0.0)

        repository.insertSavedUser(profile("2", "Second"))
        // Saving account 2 a second time replaces its row instead of adding one. Two accounts
        // remain, 2 and 3, and account 2 keeps the new name.
        repository.insertSavedUser(profile("2", "Second renamed"))
        repository.insertSavedUser(profile("3", "Third"))
        val users = awaitRead({ repository.getSavedUsersData() }) { list ->
            list.size == 2 && list.any { it.providerName == "Second renamed" } }
        assertEquals(listOf("2", "3"), users.map { it.userId }.sorted())
        // The profile's deviceID comes back from a saved account as deviceId.
        assertEquals("token-3", users.first { it.userId == "3" }.deviceId)

        // Saving an employee keeps the profile's employee id, employee name and user id.
        repository.insertSavedEmployee(profile("2", "Second"))
        val employees = awaitRead({ repository.getSavedEmployeesData() }) { it.isNotEmpty() }
        assertEquals("e2", employees.single().employeeId)
        assertEquals("Employee 2", employees.single().employeeName)
        assertEquals("2", employees.single().userId)

        // clearUserData empties the current user, the saved accounts and the saved employees
        // alike.
        repository.clearUserData()
        assertNull(awaitRead({ repository.getUserData() }) { it == null })
        assertEquals(0, awaitRead({ repository.getSavedUsersData() }) { it.isEmpty() }.size)
        assertEquals(0, awaitRead({ repository.getSavedEmployeesData() }) { it.isEmpty() }.size)
    }
}
