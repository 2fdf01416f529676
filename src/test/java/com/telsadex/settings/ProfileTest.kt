/*
 * Covers the provider profile screen, its update form, the password change and the location
 * picker. Tests sign in through SettingsHost and act through the UI. They then check up to three
 * places: the fragment's views, the server (through SettingsHost.backend or a row of
 * SettingsHost.server), and the app's local user cache read by cachedUser. Editing a server row
 * between UI steps changes how the next call goes. A blocked provider makes requests fail and sign
 * the app out, and an emptied sub-department list changes what the form loads.
 */
package com.telsadex.settings

import com.telsadex.backend.edit
import com.telsadex.backend.row
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.di.DatabaseModule
import com.telsadex.location.SearchLocationFragment
import com.telsadex.model.profile.Profile
import com.telsadex.repository.AppRepository
import com.telsadex.settings.SettingsHost.backend
import com.telsadex.settings.SettingsHost.click
import com.telsadex.settings.SettingsHost.open
import com.telsadex.settings.SettingsHost.shown
import com.telsadex.settings.SettingsHost.signIn
import com.telsadex.settings.SettingsHost.text
import com.telsadex.settings.SettingsHost.type
import com.google.gson.JsonArray
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 29 (the provider profile) and 30 (changing the password). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a repository on the database DatabaseModule gives the app and reads the cached
     * profile, blocking until the coroutine read finishes. The result is null when no user is
     * cached.
     */
    private fun cachedUser(): Profile? {
        val db = DatabaseModule().provideUserDatabase(app)
        return runBlocking { AppRepository(db.getPlaylistDao(), db.getSettingsDao(), db.getTrackDao(), db.getPageDao()).getUserData() }
    }

    @Test
    fun theProviderSeesHisProfileAndEditsIt() {
        val main = signIn()
        val profile = open(main, ViewIds.updateProfileContainer, "profile_fragment")
        // Waits for the loaded profile before the other fields are read without waiting.
        AppHost.waitUntil { text(profile, ViewIds.tvUserLocation) == "King Fahd Rd, Riyadh" }
        assertEquals("Oasis Grill", text(profile, ViewIds.tvUserName))
        assertEquals("0500000100", text(profile, ViewIds.tvUserPhone))

        click(profile, ViewIds.ivEditUserData)
        val edit = shown(main, "update_profile_fragment")
        AppHost.waitUntil { text(edit, ViewIds.etCommercialEnName) == "Oasis Grill" }
        assertEquals("1010101010", text(edit, ViewIds.etCommercialRegistrationNo))
        type(edit, ViewIds.etCommercialEnName, "Oasis Grill House")
        type(edit, ViewIds.etEmail, "house@example.com")
        type(edit, ViewIds.etEnDescription, "Grills and salads")
        click(edit, ViewIds.btnUpdate)
        // The update fragment leaving the fragment manager marks a successful save.
        AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("update_profile_fragment") == null }

        // Reads the profile back through the HTTP API, so the check covers what the app itself
        // would receive.
        val server = backend("userProfile", "100").getAsJsonObject("data")
        assertEquals("Oasis Grill House", server["providerName_en"].asString)
        assertEquals("house@example.com", server["email"].asString)
        assertEquals("Grills and salads", server["description_en"].asString)
        // Both sub-departments survive an edit that did not touch them.
        assertEquals(2, server["subDepartmentId"].asJsonArray.size())
        // The cache and the screen are each updated asynchronously after the save, so both are
        // polled.
        assertTrue(AppHost.waitUntil { cachedUser()?.email == "house@example.com" })
        assertTrue(AppHost.waitUntil { text(profile, ViewIds.tvUserEmail) == "house@example.com" })
    }

    /** From the profile, the password form sent with the current password, "newsecret" and [confirmation]. */
    private fun submitPasswordChange(main: MainActivity, confirmation: String): Fragment {
        val profile = open(main, ViewIds.updateProfileContainer, "profile_fragment")
        click(profile, ViewIds.ivEditUserPassword)
        val change = shown(main, "update_password_fragment")
        type(change, ViewIds.etCurrentPassword, "secret100")
        type(change, ViewIds.etNewPassword, "newsecret")
        type(change, ViewIds.etNewPasswordConfirmation, confirmation)
        click(change, ViewIds.btnConfirm)
        return change
    }

    @Test
    fun theProviderChangesHisPassword() {
        val main = signIn()
        submitPasswordChange(main, "newsecret")
        AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("update_password_fragment") == null }
        // A value of "1" from sign-in means the new password is accepted.
        assertEquals("1", backend("signIN", null, "phoneNo" to "0500000100", "password" to "newsecret", "userType" to "kyan")["value"].asString)
    }

    @Test
    fun aPasswordChangeIsCheckedHereThenByTheServerAndA419SignsOut() {
        val main = signIn()
        val change = submitPasswordChange(main, "other")
        // The mismatch is caught before any request, so the error is set at once and no wait is
        // needed.
        assertEquals(app.getString(R.string.passwords_not_equal), change.requireView().findViewById<EditText>(ViewIds.etNewPasswordConfirmation).error)

        type(change, ViewIds.etCurrentPassword, "wrongpass")
        type(change, ViewIds.etNewPasswordConfirmation, "newsecret")
        click(change, ViewIds.btnConfirm)
        AppHost.waitUntil { ShadowToast.getLatestToast() != null }
        // A wrong current password passes the local checks; the server refuses it and its message
        // shows as a toast.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())

        // With the provider blocked on the server, the next request returns the 419 named in the
        // test, which signs the app out.
        SettingsHost.server.edit("providers", "100") { it.addProperty("blocked", true) }
        click(change, ViewIds.btnConfirm)
        AppHost.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The sign-in screen is started from the application, which needs FLAG_ACTIVITY_NEW_TASK
        // outside an activity.
        assertTrue((shadowOf(app).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        // Signing out cleared the stored user id.
        assertNull(com.telsadex.util.PreferencesStore(app).getUserID())
    }

    /** From the profile, the update form once the loaded profile has filled it. */
    private fun openUpdateProfile(main: MainActivity): Fragment {
        click(open(main, ViewIds.updateProfileContainer, "profile_fragment"), ViewIds.ivEditUserData)
        val edit = shown(main, "update_profile_fragment")
        // Waits for the seeded email, so typing in tests comes after the form has been filled.
        AppHost.waitUntil { text(edit, ViewIds.etEmail) == "oasis@example.com" }
        return edit
    }

    @Test
    fun anUpdateRefusedOnceIsSentAgainWithEachSubDepartmentOnceAndTheDeliveryPrice() {
        val main = signIn()
        val edit = openUpdateProfile(main)
        // This phone belongs to another provider, so the server refuses the first update.
        type(edit, ViewIds.etPhoneNumber, "0500000101")
        click(edit, ViewIds.btnUpdate)
        AppHost.waitUntil { ShadowToast.getLatestToast() != null }
        type(edit, ViewIds.etPhoneNumber, "0500000100")
        type(edit, ViewIds.etDeliveryPrice, "18")
        click(edit, ViewIds.btnUpdate)
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("update_profile_fragment") == null })
        val stored = SettingsHost.server.row("providers", "100")!!
        // Even after one refused send and a second send, each sub-department id appears once, in
        // order.
        assertEquals(listOf("11", "12"), stored["subDepartmentIds"].asJsonArray.map { it.asString })
        // Delta 0.0: the typed "18" must arrive as exactly 18.0.
        assertEquals(18.0, stored["deliveryPrice"].asDouble, 0.0)
    }

    @Test
    fun aProfileWithoutSubDepartmentsFillsTheFormAndIsSent() {
        val main = signIn()
        // Empties the stored sub-departments before the form loads, to check that a profile
        // without any still fills and sends.
        SettingsHost.server.edit("providers", "100") { it.add("subDepartmentIds", JsonArray()) }
        val edit = openUpdateProfile(main)
        assertEquals("0500000100", text(edit, ViewIds.etPhoneNumber))
        type(edit, ViewIds.etEmail, "house@example.com")
        click(edit, ViewIds.btnUpdate)
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("update_profile_fragment") == null })
        assertEquals("house@example.com", SettingsHost.server.row("providers", "100")!!["email"].asString)
    }

    @Test
    fun aPickedPointTheGeocoderCannotNameLeavesTheAddressAsItWas() {
        val main = signIn()
        val edit = openUpdateProfile(main)
        val gps = LocationManager.GPS_PROVIDER
        shadowOf(main.getSystemService(Activity.LOCATION_SERVICE) as LocationManager).apply {
            setProviderEnabled(gps, true)
            // A GPS fix at 26.4, 50.1 stamped with the current time, so it counts as a recent
            // last-known location.
            setLastKnownLocation(gps, Location(gps).apply { latitude = 26.4; longitude = 50.1; time = System.currentTimeMillis() })
        }
        // Granting both permissions lets the app read the location without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        click(edit, ViewIds.ivLocation)
        val fm = main.supportFragmentManager
        // The picker replaces the fragment in R.id.container; the wait needs both the picker and
        // its view.
        AppHost.waitUntil { fm.findFragmentById(R.id.container).let { it is SearchLocationFragment && it.view != null } }
        val picker = fm.findFragmentById(R.id.container)!!
        // The pick button is clicked again on every poll until the picker leaves the container.
        assertTrue(AppHost.waitUntil { click(picker, ViewIds.btnPick); fm.findFragmentById(R.id.container) !is SearchLocationFragment })
        // The geocoder gives no name for the picked point, so the field keeps the address loaded
        // with the profile.
        assertEquals("King Fahd Rd, Riyadh", text(edit, ViewIds.txLocation))
    }
}
