/*
 * Caches the message and time labels found under the tvOtherMessage ids so that binding code can
 * reach them directly.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.ViewIds

class OtherMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messageView = itemView.findViewById<TextView>(ViewIds.tvOtherMessage)
    val timeView = itemView.findViewById<TextView>(ViewIds.tvOtherMessageTime)
}
