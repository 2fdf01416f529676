package com.telsadex.settings

import com.telsadex.backend.row
import com.telsadex.backend.edit
import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.settings.SettingsHost.click
import com.telsadex.settings.SettingsHost.open
import com.telsadex.settings.SettingsHost.shown
import com.telsadex.settings.SettingsHost.signIn
import com.telsadex.settings.SettingsHost.type
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 33: saved accounts, adding one without switching, switching to it. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The device's Firebase as a real build has it (the google-services values and the component
     * registrars the manifest merger brings), holding the FCM token it was given earlier.
     */
    private fun firebaseDevice(token: String) {
        val discovery = ServiceInfo().apply {
            packageName = app.packageName
            name = "com.google.firebase.components.ComponentDiscoveryService"
            metaData = Bundle().apply {
                listOf("com.google.firebase.iid.Registrar", "com.google.firebase.installations.FirebaseInstallationsRegistrar")
                    .forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        }
        shadowOf(app.packageManager).addOrUpdateService(discovery)
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:100:android:0a1b").setApiKey("AIzaTelsadexStandIn0000000000000000000")
            .setProjectId("telsadex").setGcmSenderId("100").build())
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        val cached = JSONObject().put("token", token).put("appVersion", version).put("timestamp", System.currentTimeMillis())
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|100|*", cached.toString()).commit()
    }

    @Test
    fun anAccountIsAddedWithoutSwitchingThenSwitchedTo() {
        firebaseDevice("fcm-device-1")
        val main = signIn()
        val saved = open(main, ViewIds.switchAccountContainer, "saved_accounts_fragment")
        val list = saved.requireView().findViewById<RecyclerView>(ViewIds.rvAccounts)
        AppHost.waitUntil { list.adapter!!.itemCount == 1 }

        click(saved, ViewIds.ivAddAccount)
        val add = shown(main, "add_account_fragment")
        type(add, ViewIds.etPhoneNumber, "0500000101")
        type(add, ViewIds.etPassword, "secret101")
        click(add, ViewIds.btnLogin)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 2 })
        assertEquals("100", PreferencesStore(app).getUserID())
        assertTrue(AppHost.waitUntil { AppHost.screenText(main).contains("Umm Sara Sweets") })

        AppHost.waitUntil { list.childCount == 2 }
        list.getChildAt(1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.followStartedActivity() is MainActivity)
        assertEquals("101", PreferencesStore(app).getUserID())
        val devices = SettingsHost.server.row("providers", "101")!!.getAsJsonArray("devices")
        assertTrue(devices.any { it.asJsonObject["deviceID"]?.asString == "fcm-device-1" })
    }
}
