/*
 * Walks the app's screens from the launcher one at a time. For each screen it prints the texts,
 * saves a picture, performs the user's step for that screen, then follows the next activity the
 * app starts. The walk ends when no activity starts within the wait or a stop case is reached.
 * Native graphics mode lets the pictures hold real pixels. The backend is stopped at the end.
 */
package com.telsadex

import android.app.Activity
import android.widget.EditText
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.ChooseLanguageActivity
import com.telsadex.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the stand-in backend, then the app's launcher activity under
 * Robolectric as the host, following every activity the app starts, printing what each screen shows
 * and saving a picture of it under target/screens. The user's part is given by properties:
 * start.language (ar or en, default en) on the language picker, and start.phone / start.password,
 * when given, on the sign-in screen; once signed in, the app is started a second time, as a
 * signed-in user. Not a test: surefire runs it only when asked for (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Numbers the screens in the order shown, starting at 01.
     */
    private var shown = 0

    private fun show(activity: Activity) {
        // Lets the full 2 seconds pass on the looper so the screen settles; the condition never
        // holds, so there is no early exit.
        AppHost.waitUntil(2_000) { false }
        // For example, the third screen, a MainActivity, becomes 03-MainActivity and is saved as
        // target/screens/03-MainActivity.png. Locale.ROOT keeps the digits ASCII.
        val name = String.format(java.util.Locale.ROOT, "%02d-%s", ++shown, activity.javaClass.simpleName)
        println("\n=== $name")
        AppHost.screenText(activity).forEach { println("  $it") }
        val picture = File("target/screens/$name.png")
        AppHost.screenshot(activity, picture)
        println("  (picture: $picture)")
    }

    @Test
    fun start() {
        val backend = AppHost.backend()
        println("stand-in backend at ${System.getProperty("telsadex.server")}, socket.io at ${System.getProperty("telsadex.socket")}")
        var activity: Activity? = AppHost.launch()
        // Counts launches of the app; the first launch is the one just made.
        var starts = 1
        while (activity != null) {
            show(activity)
            when (activity) {
                is ChooseLanguageActivity -> {
                    val language = System.getProperty("start.language", "en")
                    println("  > the user picks ${if (language == "ar") "Arabic" else "English"}")
                    activity.findViewById<android.view.View>(if (language == "ar") ViewIds.viewArabic else ViewIds.viewEnglish).performClick()
                }
                is AuthActivity -> {
                    // Without start.phone the walk stops on the sign-in screen. The password
                    // defaults to empty.
                    val phone = System.getProperty("start.phone") ?: break
                    println("  > the user signs in as $phone")
                    activity.findViewById<EditText>(ViewIds.etPhoneNumber).setText(phone)
                    activity.findViewById<EditText>(ViewIds.etPassword).setText(System.getProperty("start.password", ""))
                    activity.findViewById<android.view.View>(ViewIds.btnLogin).performClick()
                }
                is MainActivity -> {
                    // On the first visit starts is 1, so the test is false, starts becomes 2, and
                    // the app is relaunched. On the second visit 2 > 1 ends the walk.
                    if (starts++ > 1) break
                    println("  > the app is started again, with the user signed in")
                    activity.finish()
                    activity = AppHost.launch()
                    // Skips followStartedActivity, because the relaunched splash screen is shown
                    // directly on the next round.
                    continue
                }
            }
            // Returns null after the default 15-second wait, which ends the loop.
            activity = AppHost.followStartedActivity()
        }
        backend.stop()
    }
}
