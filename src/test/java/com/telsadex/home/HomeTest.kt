/*
 * Checks the home dashboard, whose counts arrive over the app's socket, and the statistics tab,
 * signing in through MainScreen. Every test stores the MainActivity it opens in main so the @After
 * hook can close its socket, letting the backend see that session leave before the next test.
 * Counts are polled with AppHost.waitUntil because they land after the screen is already shown.
 * One test signs in an employee and then a provider, to compare what each sees of the other
 * online.
 */
package com.telsadex.home

import com.telsadex.backend.rows
import android.webkit.WebView
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.di.DatabaseModule
import com.telsadex.home.MainScreen.click
import com.telsadex.home.MainScreen.shown
import com.telsadex.home.MainScreen.text
import com.telsadex.backend.blockProvider
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.util.PreferencesStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 9 (home dashboard over the socket) and 10 (statistics charts). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Null until a test signs in; each test sets it with also right after the sign-in.
     */
    private var main: MainActivity? = null

    @After
    fun closeSocket() {
        // Runs after every test, whether it passed or failed; skipped when no test stored a
        // screen.
        main?.let { MainScreen.close(it) }
    }

    @Test
    fun homeShowsTheLiveCountsAndOpensItsScreens() {
        AppHost.backend()
        val main = MainScreen.signIn().also { main = it }
        val home = MainScreen.waitFor { MainScreen.container(main).childFragmentManager.findFragmentByTag("home_fragment") }
        // Visitors read (12) once the socket's statistics have arrived; the other counts below
        // come with them, so they are read without a further wait.
        assertTrue(AppHost.waitUntil { text(home, ViewIds.tvVisitorsNumber) == "(12)" })
        assertEquals("(1)", text(home, ViewIds.tvNewMessagesNumber))
        assertEquals("(2)", text(home, ViewIds.tvTotalMessagesNumber))
        assertEquals("(2)", text(home, ViewIds.tvVideosNumber))
        // The orders count shares its view with the new_order string, which sits on a second line.
        assertEquals("(1)\n" + main.getString(R.string.new_order), text(home, ViewIds.tvOrdersNumber))
        assertEquals("3", text(home, ViewIds.tvToolbarNotificationNumber))
        assertTrue(shown(home, ViewIds.tvNoCurrentUsers))
        // The orders badge belongs to the container fragment around home, not to home itself.
        val container = MainScreen.container(main)
        assertTrue(shown(container, ViewIds.rlOrdersCountNumber))
        assertEquals("2", text(container, ViewIds.tvOrdersCount))

        // Each home entry is tapped, its screen awaited on top of MainActivity, then closed with
        // back and a half-second pause before the next tap.
        for ((id, tag) in listOf(ViewIds.liMessagesChat to "conversations_fragment", ViewIds.liOrders to "request_your_order_orders_fragment",
                ViewIds.tvShowAllUsers to "employees_fragment", ViewIds.ivNotification to "notifications_fragment")) {
            click(home, id)
            MainScreen.top(main, tag)
            main.onBackPressed()
            AppHost.waitUntil(500) { false }
        }
        // Having visited the notifications screen, the toolbar badge is hidden on return.
        assertFalse(shown(home, ViewIds.tvToolbarNotificationNumber))
    }

    @Test
    fun anEmployeeSeesNeitherHimselfOnlineNorTheEmployeesRowWhichTheProviderSeesHimIn() {
        val backend = AppHost.backend()
        // Every seeded notification is marked seen before sign-in, so there is no unread count for
        // the badge.
        backend.rows("notifications").forEach { it.addProperty("seen", true) }
        val employee = MainScreen.signInAsKhaled()
        val home = MainScreen.waitFor { MainScreen.container(employee).childFragmentManager.findFragmentByTag("home_fragment") }
        assertTrue(AppHost.waitUntil { text(home, ViewIds.tvVisitorsNumber) == "(12)" })
        // no unread notifications: no badge
        assertFalse(shown(home, ViewIds.tvToolbarNotificationNumber))
        assertFalse(shown(home, ViewIds.tvShowAllUsers))
        assertTrue(shown(home, ViewIds.tvNoCurrentUsers))

        // Passing signedIn logs the employee out through settings and signs in the provider, while
        // the employee's screen stays open. main holds only the provider's screen, so the
        // employee's socket is closed by hand at the end.
        val provider = MainScreen.signIn(signedIn = employee).also { main = it }
        val providerHome = MainScreen.waitFor { MainScreen.container(provider).childFragmentManager.findFragmentByTag("home_fragment") }
        val online = providerHome.requireView().findViewById<RecyclerView>(ViewIds.rvCurrentUsers)
        // The provider sees exactly one online user, the employee, whose socket is still
        // connected.
        assertTrue(AppHost.waitUntil { online.adapter?.itemCount == 1 })
        assertFalse(shown(providerHome, ViewIds.tvNoCurrentUsers))
        assertTrue(shown(providerHome, ViewIds.tvShowAllUsers))
        MainScreen.close(employee)
    }

    @Test
    fun aBlockedAccountIsSignedOutByTheSocketAndItsStoredAccountCleared() {
        val backend = AppHost.backend()
        val main = MainScreen.signIn().also { main = it }
        val home = MainScreen.waitFor { MainScreen.container(main).childFragmentManager.findFragmentByTag("home_fragment") }
        assertTrue(AppHost.waitUntil { text(home, ViewIds.tvVisitorsNumber) == "(12)" })
        // Blocking on the backend signs the app out through the socket; no screen action is taken
        // here.
        backend.blockProvider("100")
        assertTrue(AppHost.followStartedActivity() is AuthActivity)
        assertTrue(main.isFinishing)
        val app = RuntimeEnvironment.getApplication()
        assertNull(PreferencesStore(app).getUserID())
        // A new DatabaseModule and AppRepository open the same user database the app stores into,
        // to confirm the saved account is gone. waitUntil lets the clearing finish after the
        // screen has changed.
        val db = DatabaseModule().provideUserDatabase(app)
        val repository = AppRepository(db.getPlaylistDao(), db.getSettingsDao(), db.getTrackDao(), db.getPageDao())
        assertTrue(AppHost.waitUntil { runBlocking { repository.getUserData() } == null })
    }

    @Test
    fun statisticsLoadsTheChartsOfThisUserAndLanguage() {
        AppHost.backend()
        val main = MainScreen.signIn().also { main = it }
        val statistics = MainScreen.tab(main, 1, "statistics_fragment")
        assertEquals(main.getString(R.string.statistics), text(statistics, ViewIds.tvToolbarTitle))
        val web = statistics.requireView().findViewById<WebView>(ViewIds.webview)
        // The chart URL joins the telsadex.server system property, the user ID 100 and the en
        // language code.
        assertEquals(System.getProperty("telsadex.server") + "/app/charts/100/en", shadowOf(web).lastLoadedUrl)
    }
}
