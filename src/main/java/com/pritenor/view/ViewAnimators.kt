/*
 * Extension functions that build, but do not start, ValueAnimators that move a view's alpha,
 * scale, vertical translation or image tint from one value to another. Each one sets the given
 * duration and interpolator. Each also registers an update listener that writes every animated
 * value onto the receiver. The caller must call start() and may combine the returned animators. A
 * null receiver still yields a working animator whose updates change nothing.
 */
package com.pritenor.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt

fun View?.animateAlpha(
                from: Float, to: Float, duration: Long, animationInterpolator: Interpolator
): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            this.interpolator = animationInterpolator
            addUpdateListener {
                // The safe call lets a null receiver animate without effect, and the cast holds
                // because ofFloat produces Float values.
                this@animateAlpha?.alpha = it.animatedValue as Float
            }
        }
}

fun View?.animateScale(
                from: Float, to: Float, duration: Long, animationInterpolator: Interpolator
): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            this.interpolator = animationInterpolator
            addUpdateListener {
                // Inside apply, animatedValue is read from the animator itself, so X and Y receive
                // the same value each frame and the scale stays uniform.
                this@animateScale?.scaleX = animatedValue as Float
                this@animateScale?.scaleY = animatedValue as Float
            }
        }
}

fun View?.animateScaleY(
                from: Float, to: Float, duration: Long, animationInterpolator: Interpolator
): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            this.interpolator = animationInterpolator
            addUpdateListener {
                this@animateScaleY?.scaleY = animatedValue as Float
            }
        }
}

fun ImageView?.animateTint(
                @ColorInt from: Int, @ColorInt to: Int, duration: Long,
                animationInterpolator: Interpolator = LinearInterpolator()
): ValueAnimator {
        // ArgbEvaluator blends each ARGB channel of the two colours separately rather than
        // interpolating the packed integer.
        return ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
            this.duration = duration
            this.interpolator = animationInterpolator
            addUpdateListener {
                // Each frame goes through applyTint, which replaces the image's tint list with
                // this single colour.
                this@animateTint?.applyTint(it.animatedValue as Int)
            }
        }
}

fun View?.animateTranslationY(
                from: Float, to: Float, duration: Long, animationInterpolator: Interpolator
): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).also {
                it.duration = duration
                it.interpolator = animationInterpolator

                it.addUpdateListener { animation ->
                        this@animateTranslationY?.translationY = animation.animatedValue as Float
                }
        }
}
