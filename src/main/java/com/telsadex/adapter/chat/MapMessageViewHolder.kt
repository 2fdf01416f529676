/*
 * Holds the map preview image and time views of a location chat message row, looked up once per
 * holder.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.ViewIds

class MapMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val mapView: RoundedImageView = itemView.findViewById(ViewIds.ivMap)
    val timeView: TextView = itemView.findViewById(ViewIds.tvTime)
}
