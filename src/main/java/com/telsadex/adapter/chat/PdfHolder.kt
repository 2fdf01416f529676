/*
 * Caches a chat row's PDF container, title label and time label, looked up once so binding code
 * can fill them and attach handlers.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.ViewIds

class PdfHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val container = itemView.findViewById<LinearLayout>(ViewIds.pdfContainer)
    val titleView = itemView.findViewById<TextView>(ViewIds.tvTitle)
    val timeView = itemView.findViewById<TextView>(ViewIds.tvTime)
}
