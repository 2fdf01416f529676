/*
 * Signs in through the real launcher and auth screens, then finds fragments and views of the
 * signed-in MainActivity. Every lookup goes through waitFor, which polls AppHost.waitUntil until
 * the lookup returns non-null and otherwise fails with not shown. That lets callers tap and then
 * read without timing the app themselves. login is shared by the provider sign-in, the switch from
 * a signed-in user and the employee sign-in. tab, top and row all hand back a view only once it
 * exists.
 */
package com.telsadex.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.ViewIds
import com.telsadex.fragments.HomeContainerFragment
import com.telsadex.ui.activity.MainActivity
import com.pritenor.EtchBottomNavigation

/** Test helpers for the signed-in screens (jobs 9 to 15): sign in through the app and find its views. */
object MainScreen {
    /**
     * Returns the auth activity with the credentials submitted; the callers follow whatever
     * activity it starts next.
     */
    private fun login(phone: String, password: String, signedIn: MainActivity? = null): android.app.Activity {
        val auth = if (signedIn != null) {
            // the signed-in user logs out from the settings tab first; the old screen stays open
            click(tab(signedIn, 4, "settings_fragment"), ViewIds.logoutContainer)
            AppHost.followStartedActivity()!!
        } else {
            // A fresh launch shows the language choice first; choosing English starts the auth
            // activity fetched on the next line.
            AppHost.launch()
            AppHost.followStartedActivity()!!.findViewById<View>(ViewIds.viewEnglish).performClick()
            AppHost.followStartedActivity()!!
        }
        auth.findViewById<EditText>(ViewIds.etPhoneNumber).setText(phone)
        auth.findViewById<EditText>(ViewIds.etPassword).setText(password)
        auth.findViewById<View>(ViewIds.btnLogin).performClick()
        return auth
    }

    /** From the launcher: English, then the sign-in screen with a seeded account (or, when [signedIn] is given, that
     *  user logs out from the settings tab first); the main screen. */
    fun signIn(phone: String = "0500000100", password: String = "secret100", signedIn: MainActivity? = null): MainActivity {
        login(phone, password, signedIn)
        return AppHost.followStartedActivity() as MainActivity
    }

    /** Provider 100's staff password, then employee Khaled (200) picked and signed in. */
    fun signInAsKhaled(): MainActivity {
        // The provider's staff password leads to an accounts list rather than to the main screen,
        // so the result is cast to FragmentActivity to reach its fragments.
        val auth = login("0500000100", "staff100") as androidx.fragment.app.FragmentActivity
        val accounts = waitFor { auth.supportFragmentManager.findFragmentByTag("accounts_fragment") }
        // Row 0 of the accounts list is the employee; tapping it opens the employee login
        // fragment, where the employee's own password is entered.
        row(accounts.requireView().findViewById(ViewIds.rvAccounts), 0).performClick()
        val login = waitFor { auth.supportFragmentManager.findFragmentByTag("login_employee_fragment")?.view }
        login.findViewById<EditText>(ViewIds.etPassword).setText("emp200pass")
        login.findViewById<View>(ViewIds.btnLogin).performClick()
        return AppHost.followStartedActivity() as MainActivity
    }

    /** Ends the app's socket (without its reconnecting), so the backend sees this session leave. */
    fun close(main: MainActivity) {
        // The listeners are removed first, so nothing reacts to the disconnect that follows.
        main.socket?.off()
        main.socket?.disconnect()
    }

    fun <T : Any> waitFor(get: () -> T?): T {
        var found: T? = null
        // The lambda keeps each attempt's result, so the value that ended the wait is what gets
        // returned. On timeout it is still null and the test fails.
        AppHost.waitUntil { found = get(); found != null }
        return found ?: throw AssertionError("not shown")
    }

    /**
     * A hard cast; it throws if MainActivity has no home_container_fragment yet.
     */
    fun container(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("home_container_fragment") as HomeContainerFragment

    /** Taps the bottom navigation's tab and returns the fragment it shows. */
    fun tab(main: MainActivity, position: Int, tag: String): Fragment {
        val home = container(main)
        (home.requireView().findViewById<EtchBottomNavigation>(ViewIds.bottomNavigation)).getChildAt(position).performClick()
        // A fragment found by its tag before its view exists is passed over, so callers can use
        // requireView on the result at once.
        return waitFor { home.childFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null } }
    }

    /** The screen MainActivity shows on top under this tag, once its view is there. */
    fun top(main: MainActivity, tag: String): Fragment =
        waitFor { main.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null } }

    /** Row [i] of a list, once laid out. */
    fun row(list: RecyclerView, i: Int): View = waitFor { list.findViewHolderForAdapterPosition(i)?.itemView }

    /**
     * Reads the view's text as a String, for exact comparisons against strings and resource
     * strings.
     */
    fun text(fragment: Fragment, id: Int): String = fragment.requireView().findViewById<TextView>(id).text.toString()

    fun shown(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id).isShown

    fun click(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    /** The order numbers a list of item_orders / item_sended_orders rows shows, once it shows [count]. */
    fun numbers(fragment: Fragment, count: Int): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(ViewIds.rvOrders)
        AppHost.waitUntil { list.adapter?.itemCount == count }
        // The waitUntil above ignores its timeout, so a list that never reaches count is read as
        // it stands and the mismatch shows up in the caller. Numbers come back in adapter order.
        return (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(ViewIds.tvOrderNumber).text.toString() }
    }
}
