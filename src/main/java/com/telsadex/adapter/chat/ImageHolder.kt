/*
 * Caches the rounded image and time label of an image chat row so binding code reaches them
 * without repeated view lookups.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.ViewIds

class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView = itemView.findViewById<RoundedImageView>(ViewIds.iv)
    val timeView = itemView.findViewById<TextView>(ViewIds.tvTime)
}
