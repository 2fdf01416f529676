/*
 * Caches the rounded map image and time label of a map chat row, looked up once when the holder is
 * built.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.ViewIds

class MapHolder(view: View) : RecyclerView.ViewHolder(view) {
    val mapImage = itemView.findViewById<RoundedImageView>(ViewIds.ivMap)
    val timeView = itemView.findViewById<TextView>(ViewIds.tvTime)
}
