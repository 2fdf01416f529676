/*
 * Shared UI and server helpers for the settings tests. signIn starts a backend, records it in
 * server, finishes sign-in through AppHost and follows the started MainActivity. settings clicks
 * the bottom navigation's fifth child and returns the nested settings fragment. open calls
 * settings, clicks a menu row and waits through shown for the tagged fragment's view. text, type
 * and click act on views by id inside a fragment's view. backend posts a form straight to the
 * server for checks that bypass the app.
 */
package com.telsadex.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.ui.activity.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** The user's way to the settings screens: sign in through the app, the settings tab, its rows. */
object SettingsHost {
    /** The stand-in backend of the running test, at its seed when the app started. */
    lateinit var server: com.telsadex.backend.Main

    /** Starts the app on a fresh backend, picks English and signs in; [employee] picks that employee. */
    fun signIn(phone: String = "0500000100", password: String = "secret100", employee: Int? = null, employeePassword: String = ""): MainActivity {
        // Assigned before sign-in so tests can read and edit server rows; each call replaces the
        // previous test's backend.
        server = AppHost.backend()
        val auth = AppHost.submitSignIn(phone, password)
        if (employee != null) {
            // Waits until the auth list has more children than the index; employee = 1 needs at
            // least two rows. A list that is not there yet counts as zero.
            AppHost.waitUntil { (auth.findViewById<RecyclerView>(ViewIds.rvAccounts)?.childCount ?: 0) > employee }
            val list = auth.findViewById<RecyclerView>(ViewIds.rvAccounts)
            list.getChildAt(employee).performClick()
            val fm = (auth as androidx.fragment.app.FragmentActivity).supportFragmentManager
            AppHost.waitUntil { fm.findFragmentByTag("login_employee_fragment")?.view != null }
            val login = fm.findFragmentByTag("login_employee_fragment")!!
            type(login, ViewIds.etPassword, employeePassword)
            click(login, ViewIds.btnLogin)
        }
        // Both paths end with MainActivity started; the cast fails if sign-in led anywhere else.
        return AppHost.followStartedActivity() as MainActivity
    }

    /** Opens the settings tab of the bottom navigation. */
    fun settings(main: MainActivity): Fragment {
        val tabs = main.findViewById<ViewGroup>(ViewIds.bottomNavigation)
        // Index 4 is the fifth child of the bottom navigation, the settings tab.
        tabs.getChildAt(4).performClick()
        // The logout row belongs to the settings screen, so its presence shows that screen is
        // drawn.
        AppHost.waitUntil { main.findViewById<View>(ViewIds.logoutContainer) != null }
        // The settings fragment is nested in home_container_fragment's child fragment manager, not
        // the activity's.
        return main.supportFragmentManager.findFragmentByTag("home_container_fragment")!!
            .childFragmentManager.findFragmentByTag("settings_fragment")!!
    }

    /** Taps [row] of the settings menu and returns the screen it opens (by its tag). */
    fun open(main: MainActivity, row: Int, tag: String, viaTab: Boolean = true): Fragment {
        // With viaTab false the tab is skipped, for an activity that already shows settings.
        if (viaTab) settings(main)
        main.findViewById<View>(row).performClick()
        return shown(main, tag)
    }

    /** The fragment under [tag] once it shows. */
    fun shown(main: MainActivity, tag: String): Fragment {
        // Waits for the view, not only the fragment, because the other helpers call requireView,
        // which throws before the view exists.
        AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag)!!
    }

    fun text(fragment: Fragment, id: Int): String = fragment.requireView().findViewById<android.widget.TextView>(id).text.toString()

    fun type(fragment: Fragment, id: Int, value: String) = fragment.requireView().findViewById<EditText>(id).setText(value)

    fun click(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    /** What the stand-in backend answers to [path] for [userId] (its HTTP API, as the app calls it). */
    fun backend(path: String, userId: String? = null, vararg form: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        // The base URL comes from the "telsadex.server" system property. The user_id header is
        // sent only when a user is given, and lang "en" makes the server's messages English.
        val request = Request.Builder().url(System.getProperty("telsadex.server") + "/api/provider/" + path)
            .header("lang", "en").apply { if (userId != null) header("user_id", userId) }.post(body).build()
        // use closes the response. The body must parse as a JSON object, or parsing throws.
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }
}
