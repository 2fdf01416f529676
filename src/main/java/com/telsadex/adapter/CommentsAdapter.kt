/*
 * Lists ReviewComment entries with the commenter name and the comment text, and shows edit and
 * delete icons only on rows whose checkEnter contains "owner". A tap on either icon passes the
 * comment and its current adapter position to onEditListener or onDeleteListener. The adapter
 * never changes comments itself, so whoever handles these callbacks must update the list and
 * notify the adapter.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.payload.ReviewComment
import com.telsadex.util.inflate2

class CommentsAdapter(context: Context): RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {
    /**
     * Starts empty and is indexed directly, so every position the RecyclerView asks for must exist
     * in it.
     */
    var comments:ArrayList<ReviewComment> = ArrayList()
    var onEditListener: ((ReviewComment, Int) -> Unit)? = null
    var onDeleteListener: ((ReviewComment, Int) -> Unit)? = null

    inner class CommentViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val commenterView=itemView.findViewById<TextView>(ViewIds.tvCommenter)
        val commentView=itemView.findViewById<TextView>(ViewIds.tvComment)
        val editView=itemView.findViewById<ImageView>(ViewIds.ivEditComment)
        val deleteView=itemView.findViewById<ImageView>(ViewIds.ivDeleteComment)
        val editDeleteView=itemView.findViewById<LinearLayout>(ViewIds.commentActionsContainer)
        init {
            editView.setOnClickListener {
                // The position is read when the icon is clicked, not when the row is bound, so it
                // follows moves that were notified after binding.
                val comment=comments[adapterPosition]
                onEditListener?.invoke(comment,adapterPosition)
            }
            deleteView.setOnClickListener {
                val comment=comments[adapterPosition]
                onDeleteListener?.invoke(comment,adapterPosition)
            }
        }
    }
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment=comments[position]
        holder.commenterView.text=comment.userName
        holder.commentView.text=comment.comment

        // Only the owner's comments can be edited or deleted
        if (comment.checkEnter?.contains("owner") == true){
            holder.editView.visibility=View.VISIBLE
            holder.deleteView.visibility=View.VISIBLE
        }else{
            // A null checkEnter also lands here. Both branches set visibility because holders are
            // recycled, and a row that once showed the icons would otherwise keep them for a
            // non-owner comment.
            holder.editView.visibility=View.GONE
            holder.deleteView.visibility=View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view=parent.inflate2(R.layout.item_all_comments,false)

        return CommentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return comments.size
    }
}
