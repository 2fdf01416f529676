/*
 * Robolectric tests that sign in, open the wallet, working-hours and delivery screens through the
 * SettingsHost helpers, and work their widgets as a user would. Each test then checks two things:
 * what the screen shows, and the provider row that the backend stored, which provider() reads back
 * from SettingsHost.server. Loads and saves finish asynchronously, so every check polls with
 * AppHost.waitUntil instead of asserting at once. The starting values (a balance of 250, 09:00 AM
 * opening, a 30 km area, 2 per km) come from the backend's seeded accounts, so the tests depend on
 * that data.
 */
package com.telsadex.settings

import com.telsadex.backend.row
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.settings.SettingsHost.click
import com.telsadex.settings.SettingsHost.open
import com.telsadex.settings.SettingsHost.shown
import com.telsadex.settings.SettingsHost.signIn
import com.telsadex.settings.SettingsHost.text
import com.telsadex.settings.SettingsHost.type
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 35 (wallet), 36 (working hours) and 37 (delivery settings). */
@RunWith(RobolectricTestRunner::class)
class WalletHoursDeliveryTest {
    /**
     * Only used to resolve string resources, so the expected error texts follow the current
     * locale.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the row anew on every call, so values saved through the UI are seen; a missing row
     * fails the test through !!. Account "100" is the one signIn() uses with no arguments, as the
     * "/100/" in the payment URL shows.
     */
    private fun provider(id: String = "100") = SettingsHost.server.row("providers", id)!!

    @Test
    fun theWalletShowsTheBalanceAndIsRechargedInThePaymentPage() {
        val main = signIn()
        val wallet = open(main, ViewIds.walletContainer, "wallet_fragment")
        assertTrue(AppHost.waitUntil { text(wallet, ViewIds.tvBalance) == "250" })
        click(wallet, ViewIds.btnRecharge)
        val recharge = shown(main, "recharege_fragment")
        val web = recharge.requireView().findViewById<WebView>(ViewIds.webview)
        val page = shadowOf(web).lastLoadedUrl
        // The payment page URL is the server base from the telsadex.server property, then the
        // provider id and the app language.
        assertEquals(System.getProperty("telsadex.server") + "/providerApp/openPaymentForBalance/100/en", page)

        // the payment page, as the web view's user fills it: its form posts and is redirected on success
        val form = FormBody.Builder().add("amount", "50").add("cardNumber", "4111111111111111").build()
        // A Robolectric WebView renders no page, so the test submits the form itself to the
        // payBalance path. OkHttp follows redirects by default, so paid.request() is the last
        // request of the chain.
        val paid = OkHttpClient().newCall(Request.Builder().url(page.replace("openPaymentForBalance", "payBalance")).post(form).build()).execute()
        val result = paid.request().url().toString()
        assertTrue(result.contains("/resultPaymentBalance/100/en"))
        // Hands the redirect target to the web view's client as a loaded resource; the next line
        // expects the recharge screen to close in response.
        shadowOf(web).webViewClient.onLoadResource(web, result)
        // Gets a longer timeout. "?.isAdded != true" treats a fragment that is gone (null) and one
        // that is no longer added alike.
        assertTrue(AppHost.waitUntil(10_000) { main.supportFragmentManager.findFragmentByTag("recharege_fragment")?.isAdded != true })
        val back = shown(main, "wallet_fragment")
        // 250 already stored plus the 50 paid gives 300.
        assertTrue(AppHost.waitUntil { text(back, ViewIds.tvBalance) == "300" })
    }

    @Test
    fun workingHoursArePickedOnThe12HourClock() {
        val main = signIn()
        val hours = open(main, ViewIds.myWorkHours, "status_fragment")
        // The result is not asserted; if the stored hour never appears, the assertions below fail
        // instead.
        AppHost.waitUntil { text(hours, ViewIds.tvFrom) == "09:00 AM" }
        assertFalse(hours.requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked)
        // The dialog takes 24-hour values; the field then shows them on the 12-hour clock.
        fun pick(field: Int, hour: Int, minute: Int) {
            click(hours, field)
            AppHost.waitUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
            val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
            dialog.updateTime(hour, minute)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        pick(ViewIds.tvFrom, 8, 30)
        pick(ViewIds.tvTo, 21, 5)
        // 8:30 stays "08:30 AM", while 21:05 becomes "09:05 PM".
        assertEquals("08:30 AM" to "09:05 PM", text(hours, ViewIds.tvFrom) to text(hours, ViewIds.tvTo))
        click(hours, ViewIds.btnConfirm)
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("status_fragment") == null })
        // The hours are stored as the same 12-hour strings the screen shows.
        assertEquals("08:30 AM" to "09:05 PM", provider()["openhour"].asString to provider()["closehour"].asString)
    }

    @Test
    fun allDayNeedsNoTimesButOtherwiseBothAreRequired() {
        // Account 101 starts with all day switched on, unlike account 100.
        val main = signIn("0500000101", "secret101")
        val hours = open(main, ViewIds.myWorkHours, "status_fragment")
        val allDay = hours.requireView().findViewById<SwitchCompat>(ViewIds.swAvailability)
        AppHost.waitUntil { allDay.isChecked }
        click(hours, ViewIds.tvFrom)
        // While all day is on, tapping a time opens no picker.
        assertFalse(ShadowDialog.getLatestDialog() is TimePickerDialog)
        allDay.performClick()
        click(hours, ViewIds.btnConfirm)
        // With all day off and no times chosen, confirming sets an error on the field and the
        // screen stays open.
        assertEquals(app.getString(R.string.required_field), hours.requireView().findViewById<android.widget.TextView>(ViewIds.tvFrom).error)
        allDay.performClick()
        click(hours, ViewIds.btnConfirm)
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("status_fragment") == null })
        assertTrue(provider("101")["active24Hour"].asBoolean)
    }

    @Test
    fun deliveryIsLoadedFromTheProfileAndSavedAsAConstantPrice() {
        val main = signIn()
        val delivery = open(main, ViewIds.deliveryContainer, "delivery_setting_fragment")
        AppHost.waitUntil { text(delivery, ViewIds.etMaxArea) == "30" }
        assertTrue(delivery.requireView().findViewById<RadioButton>(ViewIds.rbDistanceDepending).isChecked)
        // The seeded profile uses distance pricing with 2 per km and a minimum price of 10.
        assertEquals("2" to "10", text(delivery, ViewIds.etPriceForKilo) to text(delivery, ViewIds.etMinDeliveryPrice))
        click(delivery, ViewIds.rbConstant)
        type(delivery, ViewIds.etDeliveryPrice, "20")
        type(delivery, ViewIds.etMaxArea, "25")
        click(delivery, ViewIds.btnSave)
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("delivery_setting_fragment") == null })
        val p = provider()
        assertEquals("constantDelivery", p["kindDelivery"].asString)
        // Numbers typed as text are stored as doubles.
        assertEquals(20.0 to 25.0, p["deliveryPrice"].asDouble to p["maxDeliveryDistance"].asDouble)
        assertTrue(p["haveDelivery"].asBoolean)
    }

    @Test
    fun aPricePerKilometreMustStayInItsBoundsAndDeliveryCanBeTurnedOff() {
        val main = signIn()
        val delivery = open(main, ViewIds.deliveryContainer, "delivery_setting_fragment")
        AppHost.waitUntil { text(delivery, ViewIds.etMaxArea) == "30" }
        type(delivery, ViewIds.etPriceForKilo, "7")
        click(delivery, ViewIds.btnSave)
        // 7 is above the allowed per-km bound, which the message shows as "5.0" after two spaces.
        // A price of 3, typed next, is accepted.
        assertEquals(app.getString(R.string.max_price_is) + "  5.0", delivery.requireView().findViewById<EditText>(ViewIds.etPriceForKilo).error)
        type(delivery, ViewIds.etPriceForKilo, "3")
        delivery.requireView().findViewById<View>(ViewIds.swAvailability).performClick()
        // delivery off: the options hide, the switch stays
        assertEquals(true to false, delivery.requireView().run { findViewById<View>(ViewIds.swAvailability).isShown to findViewById<View>(ViewIds.rgDeliveryWay).isShown })
        click(delivery, ViewIds.btnSave)
        assertTrue(AppHost.waitUntil { ShadowToast.getLatestToast() != null })
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("delivery_setting_fragment") == null })
        assertFalse(provider()["haveDelivery"].asBoolean)
        // The per-km price is still saved while delivery is turned off.
        assertEquals(3.0, provider()["priceKm"].asDouble, 0.0)
    }
}
