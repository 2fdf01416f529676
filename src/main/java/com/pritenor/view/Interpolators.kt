/*
 * Builds one shared array of five cubic Bézier easing curves, each made from four control-point
 * floats.
 */
package com.pritenor.view

import android.view.animation.Interpolator

/**
 * Each entry hands four floats, in order, to PathInterpolatorCompat.create.
 */
val presets = arrayOf(
                createInterpolator(arrayOf(0.25f, 0f, 0f, 1f)),
                createInterpolator(arrayOf(0.2f, 0f, 0.8f, 1f)),
                createInterpolator(arrayOf(0.42f, 0f, 0.58f, 1f)),
                createInterpolator(arrayOf(0.27f, 0f, 0f, 1f)),
                createInterpolator(arrayOf(0.5f, 0f, 0.5f, 1f))
)

private fun createInterpolator(attributes: Array<Float>): Interpolator {
    // Destructuring reads only the first four elements, so a shorter array throws and any extra
    // elements are ignored.
    val (a1, a2, a3, a4) = attributes
    return androidx.core.view.animation.PathInterpolatorCompat.create(a1, a2, a3, a4)
}
