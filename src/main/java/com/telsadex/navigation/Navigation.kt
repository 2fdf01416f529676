/*
 * Wraps the fragment transactions and activity switches that the app's screens use. Every
 * transaction targets R.id.container and ends in commit(), which is queued for the main thread, so
 * the fragment is not yet attached when these functions return, and committing after the activity
 * has saved its state throws IllegalStateException. The open helpers start their activity at the
 * root of a fresh task and finish the caller.
 */
package com.telsadex.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.telsadex.R
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.ChooseLanguageActivity
import com.telsadex.ui.activity.MainActivity

/**
 * The fragment is added with no back stack entry, so back leaves the activity instead of removing
 * it.
 */
fun AuthActivity.initFragment(fragment: Fragment, tag: String?) {
    supportFragmentManager.beginTransaction().apply {
        add(R.id.container, fragment, tag)
        commit()
    }
}

/**
 * Same as AuthActivity.initFragment, on MainActivity's manager.
 */
fun MainActivity.initFragment(fragment: Fragment, tag: String?) {
    supportFragmentManager.beginTransaction().apply {
        add(R.id.container, fragment, tag)
        commit()
    }
}

/**
 * The fragment is added on top and the previous one stays in the container. Back pops it with the
 * pop animations.
 */
fun AuthActivity.addFragmentWithBack(fragment: Fragment, tag: String?) {
    supportFragmentManager.beginTransaction().apply {
        // The slots run enter, exit, popEnter, popExit: the first two play on this commit and the
        // last two when back pops the entry.
        setCustomAnimations(
            R.anim.enter,
            R.anim.exit,
            R.anim.pop_enter,
            R.anim.pop_exit
        )
        add(R.id.container, fragment, tag)
        // The entry has no name, so only a plain pop or a pop-all removes it, never a pop by name.
        addToBackStack(null)
        commit()
    }
}

/**
 * The arguments must be set before the fragment is attached, so they go in ahead of the
 * transaction.
 */
fun AuthActivity.addFragmentWithBack(fragment: Fragment, args: Bundle?, tag: String?) {
    fragment.arguments = args
    addFragmentWithBack(fragment, tag)
}

/**
 * The back stack is emptied first, so back from this fragment returns to the root fragment (the
 * one initFragment added) instead of the screens that led here.
 */
fun AuthActivity.addFragmentWithBackAndArgumentsRoot(fragment: Fragment, args: Bundle?, tag: String?) {
    // popBackStack is queued rather than run at once, but the commit below joins the same queue
    // after it, so the stack is already empty when the add runs.
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    addFragmentWithBack(fragment, args, tag)
}

/**
 * Same as the AuthActivity version, on MainActivity's manager.
 */
fun MainActivity.addFragmentWithBack(fragment: Fragment, tag: String?) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.enter,
            R.anim.exit,
            R.anim.pop_enter,
            R.anim.pop_exit
        )
        add(R.id.container, fragment, tag)
        addToBackStack(null)
        commit()
    }
}

/**
 * No tag is given, so this fragment cannot be found later by tag.
 */
fun AuthActivity.addFragmentSlideUp(fragment: Fragment) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_in_down,
            R.anim.slide_out_down,
            R.anim.slide_out_up
        )
        add(R.id.container, fragment)
        addToBackStack(null)
        commit()
    }
}

/**
 * This uses this fragment's child manager, so R.id.container must be in this fragment's own view.
 * Replace removes the current child.
 */
fun Fragment.addFragmentWithBackWithOutAnimation(fragment: Fragment, tag: String?) {
    childFragmentManager.beginTransaction().apply {
        replace(R.id.container, fragment, tag)
        // The entry goes on this fragment's child back stack, so it is popped through
        // childFragmentManager and not through the activity's manager.
        addToBackStack(null)
        commit()
    }
}

/**
 * If tag names a back stack entry, the entries above it are popped, and the passed fragment and
 * args are not used. The entry is named with tag so a later call can return to it.
 */
fun MainActivity.addFragmentWithBackWithTag(fragment: Fragment, args: Bundle?, tag: String?) {
    fragment.arguments = args
    val fragmentManager = supportFragmentManager
    // Only add the fragment if it is neither on the back stack nor already shown
    if (!fragmentManager.popBackStackImmediate(tag, 0)) {
        val shownFragment = fragmentManager.findFragmentByTag(tag)
        if (shownFragment == null) {
            val ft = fragmentManager.beginTransaction()
            // replace removes every fragment in R.id.container, including the one initFragment
            // added; popping this entry brings them back.
            ft.replace(R.id.container, fragment, tag)
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ft.addToBackStack(tag)
            ft.commit()
        }
    }
}

/**
 * CLEAR_TASK only takes effect together with NEW_TASK. Together they end every activity in the
 * task, so back cannot return here. setFlags drops any earlier flags.
 */
fun Activity.openAuthActivity() {
    val intent = Intent(this, AuthActivity::class.java).apply {
        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    finish()
}

/**
 * Same flags and finish as openAuthActivity, so MainActivity becomes the only activity in its
 * task.
 */
fun Activity.openMainActivity() {
    val intent = Intent(this, MainActivity::class.java).apply {
        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    finish()
}

/**
 * As openAuthActivity, for ChooseLanguageActivity.
 */
fun Activity.openChooseLanguageActivity() {
    val intent = Intent(this, ChooseLanguageActivity::class.java).apply {
        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    finish()
}

/**
 * Only the enter and exit animations are given, so popping this fragment plays none.
 */
fun MainActivity.addFragmentSlideUp(fragment: Fragment) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
        add(R.id.container, fragment)
        addToBackStack(null)
        commit()
    }
}

/**
 * Same as the AuthActivity overload: the arguments are set before the transaction is built.
 */
fun MainActivity.addFragmentWithBack(fragment: Fragment, args: Bundle?, tag: String?) {
    fragment.arguments = args
    addFragmentWithBack(fragment, tag)
}
