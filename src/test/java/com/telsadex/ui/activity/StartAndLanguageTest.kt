/*
 * Robolectric tests of how the start screen routes a session and of the language choice. Each
 * launch goes through AppHost.launch; AppHost.followStartedActivity then returns the activity that
 * the start screen opened. Routing depends on three stored pieces of state: the language in
 * PreferencesStore, a profile cached in the database, and the user id. The language tests pick a
 * language on the chooser and check the layout direction and the texts of the sign-in screen.
 */
package com.telsadex.ui.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.chat.ChatFragment
import com.telsadex.di.DatabaseModule
import com.telsadex.fragments.HomeContainerFragment
import com.telsadex.model.profile.Profile
import com.telsadex.repository.AppRepository
import com.telsadex.util.PreferencesStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Jobs 1 (the start routes the session) and 2 (choosing the language). */
@RunWith(RobolectricTestRunner::class)
class StartAndLanguageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Uses the same application context as the app, so values set here are read by the next
     * launch.
     */
    private val prefs = PreferencesStore(app)

    /**
     * Stores a profile through the app's repository. The write completes asynchronously, so the
     * method polls until getUserData returns it.
     */
    private fun cacheProfile(userId: String) {
        val db = DatabaseModule().provideUserDatabase(app)
        val repository = AppRepository(db.getPlaylistDao(), db.getSettingsDao(), db.getTrackDao(), db.getPageDao())
        repository.insertUser(Profile().apply { this.userId = userId; providerName = "Provider $userId" })
        AppHost.waitUntil { runBlocking { repository.getUserData() } != null }
    }

    /**
     * Each step adds one piece of state to the last. With none set, or with only the language, the
     * chooser opens; adding a cached profile leads to AuthActivity; adding the user id reaches
     * MainActivity.
     */
    @Test
    fun startRoutesByStoredLanguageProfileAndUser() {
        AppHost.backend()
        AppHost.launch()
        assertTrue(AppHost.followStartedActivity() is ChooseLanguageActivity)

        prefs.setLanguage("en")
        AppHost.launch()
        assertTrue(AppHost.followStartedActivity() is ChooseLanguageActivity)

        cacheProfile("100")
        AppHost.launch()
        assertTrue(AppHost.followStartedActivity() is AuthActivity)

        prefs.setUserID("100")
        AppHost.launch()
        val main = AppHost.followStartedActivity() as MainActivity
        assertTrue(main.supportFragmentManager.findFragmentByTag("home_container_fragment") is HomeContainerFragment)
    }

    @Test
    fun aMessagePushOpensTheChatWithTheOtherParty() {
        AppHost.backend()
        prefs.setLanguage("en")
        prefs.setUserID("100")
        cacheProfile("100")
        // Signed in as 100, with "reciverId" (spelled as the push sends it) naming the other
        // party.
        val push = Intent(app, SplashActivity::class.java)
            .putExtra("key", "message").putExtra("reciverId", "300").putExtra("senderId", "100")
        AppHost.launch(push)
        val main = AppHost.followStartedActivity() as FragmentActivity
        val chat = main.supportFragmentManager.findFragmentByTag("chat_fragment") as ChatFragment
        // The push's reciverId reaches the chat as its "receiverId" argument.
        assertEquals("300", chat.requireArguments().getString("receiverId"))
    }

    /**
     * No language is stored yet, so the first activity is the chooser; clicking a language view
     * opens AuthActivity.
     */
    private fun chooseLanguage(viewId: Int): AuthActivity {
        AppHost.backend()
        AppHost.launch()
        AppHost.followStartedActivity()!!.findViewById<View>(viewId).performClick()
        return AppHost.followStartedActivity() as AuthActivity
    }

    /**
     * The phone number belongs to a seeded account, so the password check is what fails. The toast
     * text is returned so the caller can check its language.
     */
    private fun signInWithWrongPassword(auth: AuthActivity): String {
        auth.findViewById<android.widget.EditText>(ViewIds.etPhoneNumber).setText("0500000100")
        auth.findViewById<android.widget.EditText>(ViewIds.etPassword).setText("not-the-password")
        auth.findViewById<View>(ViewIds.btnLogin).performClick()
        AppHost.waitUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun choosingArabicStoresItLaysOutRightToLeftAndAsksInArabic() {
        val auth = chooseLanguage(ViewIds.viewArabic)
        assertEquals("ar", prefs.getLanguage())
        assertEquals(View.LAYOUT_DIRECTION_RTL, auth.findViewById<View>(R.id.container).layoutDirection)
        assertEquals("تسجيل الدخول", auth.findViewById<android.widget.TextView>(ViewIds.btnLogin).text.toString())
        // Both the button label and the server's error message come in Arabic.
        assertEquals("كلمة المرور غير صحيحة", signInWithWrongPassword(auth))
    }

    @Test
    fun choosingEnglishStoresItAndAsksInEnglish() {
        val auth = chooseLanguage(ViewIds.viewEnglish)
        assertEquals("en", prefs.getLanguage())
        assertEquals(View.LAYOUT_DIRECTION_LTR, auth.findViewById<View>(R.id.container).layoutDirection)
        assertEquals("Wrong password", signInWithWrongPassword(auth))
    }
}
