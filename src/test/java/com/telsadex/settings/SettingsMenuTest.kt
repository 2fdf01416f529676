/*
 * Walks the settings menu rows: language, contact, complaint, about and terms, the menu shown to
 * employees, the share link and sign-out. Most tests open a row through SettingsHost.open. They
 * then check the next intent the activity started, the server rows, or what the app stored locally
 * through PreferencesStore and the repository cache. A language change replaces the activity, so
 * that test registers lifecycle callbacks to catch the new MainActivity.
 */
package com.telsadex.settings

import com.telsadex.backend.rows
import com.telsadex.backend.row
import com.telsadex.backend.edit
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.di.DatabaseModule
import com.telsadex.repository.AppRepository
import com.telsadex.settings.SettingsHost.backend
import com.telsadex.settings.SettingsHost.click
import com.telsadex.settings.SettingsHost.open
import com.telsadex.settings.SettingsHost.settings
import com.telsadex.settings.SettingsHost.signIn
import com.telsadex.settings.SettingsHost.text
import com.telsadex.settings.SettingsHost.type
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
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

/** Jobs 34 (language), 38 (contact us), 39 (complaint), 40/41 (about, terms), 42 (menu), 43 (share), 44 (sign out). */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One store for the whole test; each read reflects what the app has saved by then.
     */
    private val prefs = PreferencesStore(app)

    /**
     * Pops the next started intent. Every click below is followed by one call, so each intent is
     * matched to its click.
     */
    private fun nextIntent(main: MainActivity): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun theLanguageChosenInSettingsIsStoredAndTheScreensComeBackInIt() {
        val main = signIn()
        var recreated: MainActivity? = null
        app.registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            // Only a MainActivity other than the signed-in one counts: the one recreated after the
            // language change.
            override fun onActivityCreated(a: android.app.Activity, b: android.os.Bundle?) { if (a is MainActivity && a !== main) recreated = a }
            override fun onActivityStarted(a: android.app.Activity) {}
            override fun onActivityResumed(a: android.app.Activity) {}
            override fun onActivityPaused(a: android.app.Activity) {}
            override fun onActivityStopped(a: android.app.Activity) {}
            override fun onActivitySaveInstanceState(a: android.app.Activity, b: android.os.Bundle) {}
            override fun onActivityDestroyed(a: android.app.Activity) {}
        })
        val language = open(main, ViewIds.updateLanguageContainer, "change_language_fragment")
        // Choosing the spinner's second entry is enough to apply it; it is stored as "ar", as
        // checked below.
        language.requireView().findViewById<Spinner>(ViewIds.spLanguage).setSelection(1)
        AppHost.waitUntil { recreated != null }
        assertEquals("ar", prefs.getLanguage())
        val again = recreated!!
        // The recreated activity lays out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.window.decorView.layoutDirection)
        // the settings screen comes back with the activity (its bottom navigation does not: see the report)
        val about = open(again, ViewIds.aboutUsContainer, "about_us_fragment", viaTab = false)
        // The about text, fetched again, now comes in the newly stored language.
        assertTrue(AppHost.waitUntil { text(about, ViewIds.tvContent).startsWith("تلسادكس") })
    }

    @Test
    fun contactUsShowsTheOperatorAndOpensEachApp() {
        val main = signIn()
        val contact = open(main, ViewIds.callUsContainer, "contact_us_fragment")
        AppHost.waitUntil { text(contact, ViewIds.tvEmail) == "support@telsadex.example" }
        click(contact, ViewIds.emailContainer)
        // The email row starts an intent with a mailto: URI for the shown address.
        assertEquals("mailto:support@telsadex.example", nextIntent(main).dataString)
        click(contact, ViewIds.phoneContainer)
        // The phone row uses ACTION_DIAL, which opens the dialer without placing the call.
        assertEquals(Intent.ACTION_DIAL to "tel:+966500000000", nextIntent(main).let { it.action to it.dataString })
        click(contact, ViewIds.whatsappContainer)
        // Only the end is compared, so any URL before the phone parameter is accepted.
        assertTrue(nextIntent(main).dataString!!.endsWith("phone=+966500000001"))
        click(contact, ViewIds.ivInsta)
        assertEquals("https://instagram.example/telsadex", nextIntent(main).dataString)
        click(contact, ViewIds.ivLinkedIn)
        assertEquals("https://linkedin.example/company/telsadex", nextIntent(main).dataString)
    }

    @Test
    fun aComplaintIsSentWhenEveryFieldIsFilledAndThePhoneHasTenDigits() {
        val main = signIn()
        val complaint = open(main, ViewIds.complaintsContainer, "complaints_fragment")
        type(complaint, ViewIds.etUserName, "Ali")
        type(complaint, ViewIds.etUserPhone, "05000")
        click(complaint, ViewIds.btnSend)
        // Five digits fail the ten-digit rule while title and content are still empty.
        assertEquals(app.getString(R.string.phone_must_be_10_numbers_or_more), complaint.requireView().findViewById<EditText>(ViewIds.etUserPhone).error)
        type(complaint, ViewIds.etUserPhone, "0500000100")
        type(complaint, ViewIds.etComplaintTitle, "Late payout")
        type(complaint, ViewIds.etComplaintContent, "My payout is two days late")
        click(complaint, ViewIds.btnSend)
        AppHost.waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Your message has been sent", ShadowToast.getTextOfLatestToast())
        val sent = SettingsHost.server.rows("complaints").last()
        // The complaint is stored under the provider's id 100 with its title.
        assertEquals("100" to "Late payout", sent["userId"].asString to sent["title"].asString)
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("complaints_fragment") == null })
    }

    @Test
    fun aboutTheAppAndTermsShowTheOperatorTexts() {
        val main = signIn()
        val about = open(main, ViewIds.aboutUsContainer, "about_us_fragment")
        assertTrue(AppHost.waitUntil { text(about, ViewIds.tvContent).startsWith("Telsadex connects") })
        main.onBackPressed()
        val terms = open(main, ViewIds.termsContainer, "terms_fragment")
        // The expected terms are read from the server, so the check follows the seeded text.
        val expected = backend("allTerms_Condition")["data"].asJsonObject["conditionTermsProvider"].asString
        assertTrue(AppHost.waitUntil { text(terms, ViewIds.tvContent) == expected })
    }

    @Test
    fun theMenuHidesTheProviderRowsFromEmployees() {
        // Signs in as the second employee account and reads the settings menu's view.
        val employee = settings(signIn(password = "staff100", employee = 1, employeePassword = "emp201pass")).requireView()
        // Provider-only rows are GONE, so they take no space in the menu.
        assertTrue(listOf(ViewIds.employeesContainer, ViewIds.deliveryContainer, ViewIds.myWorkHours).all { employee.findViewById<View>(it).visibility == View.GONE })
        assertEquals(View.VISIBLE, employee.findViewById<View>(ViewIds.walletContainer).visibility)
    }

    @Test
    fun theProviderSharesHisLinkFetchedOnce() {
        val main = signIn()
        settings(main)
        main.findViewById<View>(ViewIds.linkContainer).performClick()
        var shared: Intent? = null
        // The link is fetched before sharing, so the started intent is polled and the first
        // non-null one is kept.
        AppHost.waitUntil { shadowOf(main).nextStartedActivity?.also { shared = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        val text = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The shared text is the profile's shareProvider field as the server returns it.
        assertEquals(backend("userProfile", "100")["data"].asJsonObject["shareProvider"].asString, text)
        assertTrue(text!!.contains("https://telsadex.example/p/100"))
        // A blocked provider makes any further server call fail, so an identical second share
        // shows the link was kept from the first fetch.
        SettingsHost.server.edit("providers", "100") { it.addProperty("blocked", true) }
        main.findViewById<View>(ViewIds.linkContainer).performClick()
        assertEquals(text, shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun signingOutDropsTheDeviceAndClearsTheUserAndShowsSignIn() {
        val main = signIn()
        // The row is read once and checked again after sign-out, so the server must change this
        // object in place.
        val provider = SettingsHost.server.row("providers", "100")!!
        assertEquals(1, provider.getAsJsonArray("devices").size())
        settings(main)
        main.findViewById<View>(ViewIds.logoutContainer).performClick()
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        assertEquals(0, provider.getAsJsonArray("devices").size())
        assertNull(prefs.getUserID())
        val db = DatabaseModule().provideUserDatabase(app)
        // No cached profile remains after sign-out.
        assertNull(runBlocking { AppRepository(db.getPlaylistDao(), db.getSettingsDao(), db.getTrackDao(), db.getPageDao()).getUserData() })
    }
}
