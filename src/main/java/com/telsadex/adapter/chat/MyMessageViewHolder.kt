/*
 * Holds the text and time views of a chat message row, looked up once when the holder is created.
 */
package com.telsadex.adapter.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.ViewIds

class MyMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val myMessageView: TextView = itemView.findViewById(ViewIds.tvMyMessage)
    val myMessageTimeView: TextView = itemView.findViewById(ViewIds.tvMyMessageTime)
}
