/*
 * Hides the soft keyboard for an activity, a fragment or a view: each public form picks a view
 * whose window token names the window, and hideKeyboardFrom does the hiding. The top-level twins
 * give Java a plain static call, and @JvmName keeps each extension from clashing with its twin's
 * identical JVM signature.
 */
package com.telsadex.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

private fun hideKeyboardFrom(context: Context?, view: View?) {
    // Without a view or a window token there is no window to hide the keyboard from, so it returns
    // quietly.
    val token = view?.windowToken ?: return
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(token, 0)
}

/** Hides the soft keyboard shown for this fragment's view. */
@JvmName("hideKeyboardOfFragment")
fun Fragment.hideFragmentKeyboard() {
    // Prefers the focused view of the host activity and falls back to the fragment's root view;
    // with neither, nothing happens.
    hideKeyboardFrom(activity, activity?.currentFocus ?: view)
}

fun hideFragmentKeyboard(fragment: Fragment) = fragment.hideFragmentKeyboard()

fun hideKeyboard(activity: Activity) {
    hideKeyboardFrom(activity, activity.currentFocus ?: activity.window?.decorView)
}

/** Hides the soft keyboard for view; any failure is ignored. */
@JvmName("hideSoftKeyboardQuietlyOf")
fun View?.hideSoftKeyboardQuietly(activity: Activity) {
    try {
        hideKeyboardFrom(activity, this ?: activity.currentFocus)
    } catch (ignored: Exception) {
    }
}

fun hideSoftKeyboardQuietly(view: View?, activity: Activity) = view.hideSoftKeyboardQuietly(activity)
