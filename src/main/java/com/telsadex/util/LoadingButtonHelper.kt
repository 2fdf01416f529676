/*
 * Visibility toggles for views that may be null: a null view is skipped, and hidden views use GONE
 * so they take no layout space.
 */
package com.telsadex.util

import android.view.View

/**
 * Swaps a button for its progress view while a request runs, and shows or hides single views.
 */
class LoadingButtonHelper {

    /** isLoading = true hides the button and shows the progress view; false does the reverse. */
    fun toggleButtonProgress(button: View?, progressView: View?, isLoading: Boolean) {
        button?.visibility = if (isLoading) View.GONE else View.VISIBLE
        progressView?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Same GONE rule as toggleButtonProgress, for one view.
     */
    fun toggleVisibility(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
