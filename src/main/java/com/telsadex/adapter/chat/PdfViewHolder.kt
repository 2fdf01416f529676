/*
 * Holds the container, title and time views of a PDF chat message row, each found by id once when
 * the holder is created.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.ViewIds

class PdfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val pdfContainer: LinearLayout = itemView.findViewById(ViewIds.pdfContainer)
    val titleView: TextView = itemView.findViewById(ViewIds.tvTitle)
    val timeView: TextView = itemView.findViewById(ViewIds.tvTime)
}
