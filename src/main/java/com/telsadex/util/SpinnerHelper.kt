/*
 * Attaches a string ArrayAdapter to a spinner, using one layout for both the closed item and the
 * drop-down rows.
 */
package com.telsadex.util

import android.app.Application
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.annotation.LayoutRes

/**
 * Fills spinners with plain string items.
 */
class SpinnerHelper(private val application: Application) {

    fun populateSpinner(spinner: Spinner?, items: List<String>, @LayoutRes layout: Int) {
        // A null spinner still builds an adapter on the application context, which is then
        // attached nowhere.
        val context = spinner?.context ?: application
        val adapter = ArrayAdapter(context, layout, items)
        adapter.setDropDownViewResource(layout)
        spinner?.adapter = adapter
    }
}
