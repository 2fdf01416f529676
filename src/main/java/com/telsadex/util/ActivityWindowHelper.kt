/*
 * Sets an activity window's status bar background to a given colour and, on API 23 and later,
 * switches its icons to the dark tone. The two calls are independent, so a light bar with dark
 * icons needs both.
 */
package com.telsadex.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

/**
 * Status bar colour and icon tone of an activity's window.
 */
class ActivityWindowHelper {

    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        // The window paints the status bar background only with this flag set, and a translucent
        // status flag would override the colour, so both flags are fixed before statusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    /** Dark status bar icons, for a light status bar colour (API 23 and up). */
    fun setLightStatusBar(activity: Activity) {
        // The light status bar flag exists from API 23; OR-ing it in keeps the visibility flags
        // already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
