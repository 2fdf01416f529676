/*
 * Holds the views of a video chat message row: a preview image, a separate play icon image and the
 * time text, each found by id once when the holder is built.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.ViewIds

class VideoMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val videoImageView: RoundedImageView = itemView.findViewById(ViewIds.ivVideo)
    val playVideoImageView: ImageView = itemView.findViewById(ViewIds.ivPlayVideo)
    val timeView: TextView = itemView.findViewById(ViewIds.tvTime)
}
