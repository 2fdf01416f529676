/*
 * Lists chat conversations with a title, last message, time, image and unread-count badge, and
 * reports the receiver id of a tapped row through onConversationClick. Rows are inflated from the
 * conversation layout and bound from conversations by position. Each holder attaches its click
 * listener once, in its init block, instead of on every bind. Rows are drawn only from
 * conversations, so whatever the list should show must be placed there.
 */
package com.telsadex.adapter.chat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.model.conversation.Conversation
import com.telsadex.util.inflate2
import de.hdodenhof.circleimageview.CircleImageView

class ConversationsAdapter(private val context: Context) : RecyclerView.Adapter<ConversationsAdapter.ConversationViewHolder>() {

    /**
     * Null until a caller sets it, and a click with no handler set does nothing.
     */
    var onConversationClick: ((receiverId: String) -> Unit)? = null
    var conversations: ArrayList<Conversation> = ArrayList()
    var searchResults: ArrayList<Conversation> = ArrayList()
    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation: Conversation = conversations[position]
        holder.titleView.text = conversation.conversationName
        holder.lastMessageView.text = conversation.message
        holder.timeView.text = conversation.time
        Glide.with(context)
            .load(conversation.image)
            .into(holder.imageView)

        // A count of 0 hides the badge. Any other value, for example 4, shows it with the text
        // "4". Both branches set visibility because a recycled holder may arrive in the other
        // state.
        if (conversation.messageUnSeenNo != 0) {
            holder.countContainer.visibility = View.VISIBLE
            holder.unreadCountView.text = conversation.messageUnSeenNo.toString()
        } else {
            holder.countContainer.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = parent.inflate2(R.layout.item_conversations, false)
        return ConversationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return conversations.size
    }

    inner class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.tvTitle)
        val lastMessageView: TextView = itemView.findViewById(ViewIds.tvLastMessage)
        val timeView: TextView = itemView.findViewById(ViewIds.tvTime)
        val unreadCountView: TextView = itemView.findViewById(ViewIds.tvUnReadMessagesCount)
        val countContainer: RelativeLayout = itemView.findViewById(ViewIds.messagesCountContainer)
        val imageView: CircleImageView = itemView.findViewById(ViewIds.iv)
        init {
            // Position is read at click time, so the id belongs to the row's current item; a row
            // with no position (being removed, or before layout) and a null reciverId raise no callback.
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                conversations[adapterPosition].reciverId?.let { receiverId ->
                    onConversationClick?.invoke(receiverId)
                }
            }
        }
    }
}
