/*
 * Signs in as the provider, opens the saved-accounts screen and adds a second account through the
 * add-account form. It then checks that adding alone keeps the stored user id on the first
 * account. Tapping the new row and confirming the dialog starts a new MainActivity under the
 * second account, and the server row for that account now lists this device's token.
 * PreferencesStore is built fresh at each check, so every check reads what is stored at that
 * moment.
 */
package com.telsadex.settings

import com.telsadex.backend.row
import com.telsadex.backend.edit
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.settings.SettingsHost.click
import com.telsadex.settings.SettingsHost.open
import com.telsadex.settings.SettingsHost.shown
import com.telsadex.settings.SettingsHost.signIn
import com.telsadex.settings.SettingsHost.type
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** Job 33: saved accounts, adding one without switching, switching to it. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anAccountIsAddedWithoutSwitchingThenSwitchedTo() {
        val main = signIn()
        val saved = open(main, ViewIds.switchAccountContainer, "saved_accounts_fragment")
        val list = saved.requireView().findViewById<RecyclerView>(ViewIds.rvAccounts)
        // Not asserted: this only waits for the first saved account to load, so the later count of
        // two means one was added.
        AppHost.waitUntil { list.adapter!!.itemCount == 1 }

        click(saved, ViewIds.ivAddAccount)
        val add = shown(main, "add_account_fragment")
        type(add, ViewIds.etPhoneNumber, "0500000101")
        type(add, ViewIds.etPassword, "secret101")
        click(add, ViewIds.btnLogin)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 2 })
        // Still the first provider's id: adding an account must not switch to it.
        assertEquals("100", PreferencesStore(app).getUserID())
        assertTrue(AppHost.waitUntil { AppHost.screenText(main).contains("Umm Sara Sweets") })

        // Waits for laid-out child views, not only the adapter count, because getChildAt(1) needs
        // the second row's view to exist.
        AppHost.waitUntil { list.childCount == 2 }
        list.getChildAt(1).performClick()
        // Switching asks for confirmation; the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.followStartedActivity() is MainActivity)
        assertEquals("101", PreferencesStore(app).getUserID())
        assertFalse(PreferencesStore(app).isEmployee())
        val devices = SettingsHost.server.row("providers", "101")!!.getAsJsonArray("devices")
        // The switched-to account has registered this device's token on the server.
        assertTrue(devices.any { it.asJsonObject["deviceID"]?.asString == AppHost.deviceToken })
    }
}
