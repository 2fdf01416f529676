/*
 * Holds the title, subtitle and container views of a place suggestion row, found by their R.id ids
 * once when the holder is created.
 */
package com.telsadex.adapter.places

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R

class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tx_main_title)
    val subtitleView: TextView = itemView.findViewById(R.id.tx_sub_title)
    val container: ConstraintLayout = itemView.findViewById(R.id.container)
}
