/*
 * Helpers that size the bottom navigation against the system navigation bar, hide views and tint
 * images. calculateHeightWithNavBar reads the platform's bar height resource and the theme's
 * translucent-navigation flag. It then asks hasNavigationBar whether that height should be added.
 * hasNavigationBar decides by comparing the display's full size with its usable size.
 */
package com.pritenor.view

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import com.pritenor.EtchBottomNavigation

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun EtchBottomNavigation.calculateHeightWithNavBar(height: Int): Int {
        // getIdentifier returns 0 when the platform defines no such dimension; navBarSize then
        // stays 0 and nothing extra is added.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var navBarSize = 0
        if (resourceId > 0) {
                navBarSize = resources.getDimensionPixelSize(resourceId)
        }

        val attrs = intArrayOf(android.R.attr.windowTranslucentNavigation)
        val typedArray = context.theme.obtainStyledAttributes(attrs)
        // A theme that does not set the attribute is treated as translucent, so no height is added
        // in that case.
        val isTranslucent = typedArray.getBoolean(0, true)
        var newHeight = height

        // The bar height is added only when a bar takes screen space and the theme does not draw
        // under it; for example, 56 px with a 48 px bar gives 104 px.
        if (hasNavigationBar(context) && !isTranslucent) {
                newHeight += navBarSize
        }

        // Recycling after the last read returns the TypedArray to the pool, and it must not be
        // read after this.
        typedArray.recycle()
        return newHeight
}

/**
 * Reports the usable area, which excludes space taken by system decorations such as the navigation
 * bar.
 */
private fun getDisplayMetrics(display: Display): DisplayMetrics {
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return metrics
}

/**
 * Returns the full physical size by platform level: getRealMetrics from API 17, reflective raw
 * getters on API 15 and 16, and otherwise the plain size, which equals the usable size.
 */
private fun getRealDisplayMetrics(display: Display): DisplayMetrics {
        var realDisplayMetrics = DisplayMetrics()
        realDisplayMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(realDisplayMetrics)
                realDisplayMetrics
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // The raw size getters are hidden on these versions, so they are reached by reflection
                try {
                        val mGetRawH = Display::class.java.getMethod("getRawHeight")
                        val mGetRawW = Display::class.java.getMethod("getRawWidth")
                        val dm = DisplayMetrics()
                        dm.widthPixels = mGetRawW.invoke(display) as Int
                        dm.heightPixels = mGetRawH.invoke(display) as Int
                        dm
                } catch (ignored: Exception) {
                        val dm = DisplayMetrics()

                        dm.widthPixels = display.width
                        dm.heightPixels = display.height
                        dm
                }
        } else {
                val dm = DisplayMetrics()

                dm.widthPixels = display.width
                dm.heightPixels = display.height
                dm
        }

        return realDisplayMetrics
}

fun View.setGone() {
        visibility = View.GONE
}

// A real display larger than the usable area means a navigation bar takes up space
private fun hasNavigationBar(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val realDisplay = wm.defaultDisplay
        val realDisplayMetrics = getRealDisplayMetrics(realDisplay)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = getDisplayMetrics(realDisplay)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        // Either dimension counts, so a bar at the side is detected as well as one at the bottom;
        // for example, real 1080x2340 against usable 1080x2214 returns true.
        return realWidth > displayWidth || realHeight > displayHeight
}

/**
 * The colour is wrapped in a single-state ColorStateList, so the same tint applies in every view
 * state.
 */
fun ImageView.applyTint(@ColorInt color: Int) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
