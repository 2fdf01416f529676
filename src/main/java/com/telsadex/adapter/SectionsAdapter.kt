/*
 * Shows sections as a list that can be reordered by dragging and implements the item action
 * listener declared in ItemTouchCallback. A move reorders the shared sections list in place and
 * reports the move to RecyclerView. Selecting a row turns it grey, and clearing gives it back the
 * gray color resource. Each row's delete and edit buttons pass their section to the callbacks set
 * from outside, and delete also passes the position.
 */
package com.telsadex.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.ItemTouchCallback
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.api.models.sections.Sections
import com.telsadex.util.inflate2
import java.util.Collections

class SectionsAdapter(private val appContext: Context) : RecyclerView.Adapter<SectionsAdapter.SectionViewHolder>(),
        ItemTouchCallback.ItemActionListener {

    /**
     * Null until set. getItemCount treats null as empty, and the button handlers' !! require the
     * list to be set.
     */
    var sections: ArrayList<Sections>? = null
    var onDeleteClick: ((Int, Sections) -> Unit)? = null
    var onEditClick: ((Sections) -> Unit)? = null


    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section: Sections? = sections?.get(position)
        holder.title.text = section?.departProductName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = parent.inflate2(R.layout.item_sections, false)
        return SectionViewHolder(view)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Move the item one step at a time to its new position
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                // Moving from 1 to 3 swaps (1,2) and then (2,3), so the item at 1 ends at 3 and
                // the items at 2 and 3 each shift up by one.
                Collections.swap(sections,i,i+1)
            }
        } else {
            // Moving from 3 to 1 swaps (3,2) and then (2,1), so the item at 3 ends at 1 and the
            // rest shift down by one.
            for (i in fromPosition downTo toPosition+1) {
                Collections.swap(sections,i,i-1)
            }
        }
        // A single notifyItemMoved call reports the net move, which matches the order the swaps
        // leave in the list.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemSelected(myViewHolder: SectionViewHolder) {
        myViewHolder.container.setBackgroundColor(Color.GRAY)
    }

    override fun onItemClear(myViewHolder: SectionViewHolder) {
        // getColor(int) is deprecated, which is why the class suppresses the DEPRECATION warning.
        myViewHolder.container.setBackgroundColor(appContext.resources.getColor(R.color.gray))
    }

    override fun getItemCount(): Int {
        sections?.let {
            return it.size
        } ?: run {
            return 0
        }
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(ViewIds.tvTitle)
        val deleteButton = itemView.findViewById<ImageView>(ViewIds.ivDelete)
        val editButton = itemView.findViewById<ImageView>(ViewIds.ivEdit)
        val container = itemView.findViewById<RelativeLayout>(ViewIds.liContainer)

        init {
            deleteButton.setOnClickListener {
                // The position passed is the one at tap time. This adapter removes nothing itself,
                // so the caller updates the list.
                onDeleteClick?.invoke(adapterPosition, sections!![adapterPosition])
            }
            editButton.setOnClickListener {
                onEditClick?.invoke(sections!![adapterPosition])
            }
        }

    }

}
