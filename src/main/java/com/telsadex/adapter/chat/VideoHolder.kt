/*
 * Caches a video chat row's rounded preview image, play icon and time label, looked up once when
 * the holder is built so binding code can set them directly.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.ViewIds

class VideoHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val videoImage = itemView.findViewById<RoundedImageView>(ViewIds.ivVideo)
    val playIcon = itemView.findViewById<ImageView>(ViewIds.ivPlayVideo)
    val timeView = itemView.findViewById<TextView>(ViewIds.tvTime)
}
