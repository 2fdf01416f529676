/*
 * Inflates every layout file found under src/main/res/layout, a path taken relative to the working
 * directory, with AppTheme applied. Errors are collected rather than thrown, so one run reports
 * all broken layouts at once. It runs with a plain Application because only the app's resources
 * are needed.
 */
package com.telsadex

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every layout of src/main/res inflates under the app's theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // only resources are needed, not the app's start-up
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        // Fails on a near-empty listing, which guards against reading the layouts from the wrong
        // place.
        assertTrue(names.size >= 110)
        val failures = mutableListOf<String>()
        for (name in names) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            // A file with no matching layout resource fails the test at once instead of being
            // collected.
            assertNotEquals("no R.layout.$name", 0, id)
            try {
                // The FrameLayout parent gives the root its layout params without attaching the
                // view (false).
                inflater.inflate(id, FrameLayout(context), false)
            } catch (e: Exception) {
                failures += "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
