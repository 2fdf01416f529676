/*
 * Shows a list of notifications by title and turns a tap on a row into a callback carrying the
 * notification's data type and one id from its data. The owner sets both the list and the
 * callback, and a null list shows zero rows. Binding writes only the title. Each holder's click
 * handler rereads the item at its current adapter position, so a tap acts on the list as it stands
 * when the tap happens.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.push.model.notification.data.NotificationItem
import com.telsadex.R
import com.telsadex.util.inflate

class NotificationAdapter(context: Context) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {
    var notifications: ArrayList<NotificationItem>? = null
    /**
     * Receives the data type string and the id field chosen for that type.
     */
    var onActionListener: ((action: String, id: String) -> Unit)? = null

    inner class NotificationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)

        init {
            itemView.setOnClickListener {
                // Each type picks its own id field: for example "order" sends orderId and "fav"
                // sends favoriteId. Any other type, or a null item, data or type, sends nothing.
                notifications?.get(adapterPosition)?.data?.type?.let { action ->
                    when (action) {
                        "fav" -> {
                            onActionListener?.invoke(action,
                                notifications?.get(adapterPosition)?.data?.favoriteId!!
                            )
                        }
                        "message" -> {
                            onActionListener?.invoke(action,
                                notifications?.get(adapterPosition)?.data?.messageId!!
                            )
                        }
                        "orderAdvertise" -> {
                            onActionListener?.invoke(action,
                                notifications?.get(adapterPosition)?.data?.advertiseId!!
                            )
                        }
                        "order" -> {
                            onActionListener?.invoke(action,
                                notifications?.get(adapterPosition)?.data?.orderId!!
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAdapter.NotificationViewHolder {
        return NotificationViewHolder(
            parent.inflate(
                R.layout.item_notification,
                false
            )
        )
    }

    override fun getItemCount() = notifications?.size ?: 0

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.titleView.text = notifications?.get(position)?.title
    }


}
