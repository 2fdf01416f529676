/*
 * Small ViewGroup and ImageView extensions: inflating a layout with this group as parent, and
 * setting a platform play or pause icon tinted black or white.
 */
package com.telsadex.util

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes

/**
 * Passing this group as root gives the new view the group's layout params even when attachToRoot
 * is false; when it is true, the group itself is returned.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * The same inflation as inflate under a second name.
 */
fun ViewGroup.inflate2(@LayoutRes layout: Int, attachToRoot: Boolean): View = inflate(layout, attachToRoot)

/** Play and pause icons of the voice and audio players: dark on light bubbles, light on dark. */
fun ImageView.setPlayBlackImage() = setTintedImage(android.R.drawable.ic_media_play, Color.BLACK)

fun ImageView.setPauseBlackImage() = setTintedImage(android.R.drawable.ic_media_pause, Color.BLACK)

fun ImageView.setPlayWhiteImage() = setTintedImage(android.R.drawable.ic_media_play, Color.WHITE)

fun ImageView.setPauseWhiteImage() = setTintedImage(android.R.drawable.ic_media_pause, Color.WHITE)

private fun ImageView.setTintedImage(drawable: Int, color: Int) {
    setImageResource(drawable)
    // setColorFilter tints with SRC_ATOP, so the icon keeps its shape and every visible pixel
    // takes the colour.
    setColorFilter(color)
}
