/*
 * Holds the steps shared by the screen tests. signIn builds a fresh backend through AppHost, lets
 * the test change it, submits the sign-in and waits for the home screen. It keeps that backend in
 * a field that the tests and helpers read. The other functions find fragments by tag or by
 * container, find list rows and visible texts, and tap tabs, settings rows and dialog buttons.
 * Most of them poll AppHost.waitUntil and then pause, so pending backend answers land before a
 * test asserts.
 */
package com.telsadex.providers

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pritenor.EtchBottomNavigation
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.backend.Main
import org.robolectric.shadows.ShadowAlertDialog
import com.telsadex.ViewIds
import com.telsadex.ui.activity.MainActivity

/** Test steps shared by the jobs 20 to 28: sign in through the app's screens, open a tab or a settings row. */
object SignedInHost {
    /** From the app's start: English, then the seeded provider's sign-in; the main screen. */
    lateinit var backend: Main

    /**
     * prepare runs after the backend is built and before the sign-in is submitted, so seed changes
     * are already in place for the first requests.
     */
    fun signIn(phone: String = "0500000100", password: String = "secret100", prepare: (Main) -> Unit = {}): MainActivity {
        backend = AppHost.backend()
        prepare(backend)
        AppHost.submitSignIn(phone, password)
        val main = AppHost.followStartedActivity() as MainActivity
        waitFor<Fragment>(main, "home_container_fragment")
        return main
    }

    /** Taps a tab of the bottom navigation (0 home … 4 settings). */
    fun tab(main: MainActivity, position: Int) {
        val nav = main.findViewById<EtchBottomNavigation>(ViewIds.bottomNavigation)
        (nav.getChildAt(position)).performClick()
        // The condition never holds, so this waits out the whole 2_000 limit while the new tab
        // comes up.
        AppHost.waitUntil(2_000) { false }
    }

    /** Opens the settings tab, then taps the row [rowId]. */
    fun settingsRow(main: MainActivity, rowId: Int) {
        tab(main, 4)
        val settings = waitFor<Fragment>(main, "settings_fragment")
        settings.requireView().findViewById<View>(rowId).performClick()
    }

    /** The fragment the app added under [tag], once its view is up (and its first answers are in). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> waitFor(main: MainActivity, tag: String): T {
        var found: Fragment? = null
        // Looks in this manager by tag first, then depth-first through the child managers of its
        // added fragments.
        fun find(fm: FragmentManager): Fragment? =
            fm.findFragmentByTag(tag) ?: fm.fragments.asSequence().mapNotNull { if (it.isAdded) find(it.childFragmentManager) else null }.firstOrNull()
        AppHost.waitUntil { found = find(main.supportFragmentManager); found?.view != null }
        // Once the view exists, a further fixed pause gives the fragment time for its first
        // backend answers.
        AppHost.waitUntil(1_500) { false }
        // Throws AssertionError when no fragment with that tag was found.
        return found as T? ?: throw AssertionError("no fragment $tag")
    }

    /** The texts shown in [view], in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is INVISIBLE or GONE is skipped together with all its children.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The row [position] of the list [listId] in [fragment] (laid out by the looper). */
    fun row(fragment: Fragment, listId: Int, position: Int): View {
        val list = fragment.requireView().findViewById<RecyclerView>(listId)
        // Scrolling first makes the list bind a holder for the position, which is then waited for.
        list.scrollToPosition(position)
        AppHost.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The topmost screen of the main container, once it is a [T]. */
    inline fun <reified T : Fragment> top(main: MainActivity): T {
        // Returns only once the fragment in the container has both the right type and a created
        // view.
        AppHost.waitUntil { main.supportFragmentManager.findFragmentById(R.id.container).let { it is T && it.view != null } }
        settle()
        return main.supportFragmentManager.findFragmentById(R.id.container) as T
    }

    /** The callback of the ItemTouchHelper attached to [list], which the helper calls as a finger swipes or drags a row. */
    fun touchCallback(list: RecyclerView): ItemTouchHelper.Callback {
        // ItemTouchHelper attaches itself as an item decoration, so exactly one is expected here.
        // Its callback is a private field, read by reflection.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    }

    /** Taps the button [which] of the dialog shown last. */
    fun answerDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        settle()
    }

    /** Waits for the app's calls to the backend to be answered. */
    fun settle() {
        // The condition never holds, so each call waits the full 1_500 limit.
        AppHost.waitUntil(1_500) { false }
    }
}
