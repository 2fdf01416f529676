/*
 * Holds the image and time views of an image chat message row, looked up once when the holder is
 * built.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.ViewIds

class ImageMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: RoundedImageView = itemView.findViewById(ViewIds.iv)
    val timeView: TextView = itemView.findViewById(ViewIds.tvTime)
}
