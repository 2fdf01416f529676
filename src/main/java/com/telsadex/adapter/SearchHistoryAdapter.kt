/*
 * Lists past searches by searchName and reports the tapped entry's secondId to itemClickListener.
 * Each row has a separator line, which onBindViewHolder hides on the last row only. A null
 * dataList gives zero rows.
 */
package com.telsadex.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.search.SearchItem
import com.telsadex.util.inflate2

class SearchHistoryAdapter : RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder>() {
    var itemClickListener: ((String) -> Unit)? = null
    var dataList: ArrayList<SearchItem>? = null

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        val model = dataList?.get(position)
        holder.getTitle().text = model?.searchName

        // The last item shows no separator
        if (position == (dataList?.size ?: 0) - 1) {
            // With three searches, position 2 matches 3 - 1 and hides its separator.
            holder.getSeparator().visibility = View.GONE
        } else {
            // Visibility is reset explicitly because a recycled holder that was once the last row
            // may still have its separator hidden.
            holder.getSeparator().visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryAdapter.SearchHistoryViewHolder {
        val view = parent.inflate2(R.layout.item_search_history, false)
        return SearchHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    inner class SearchHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val separator: View = itemView.findViewById(ViewIds.separator)

        private val title: TextView = itemView.findViewById(ViewIds.tvTitle)

        init {
            itemView.setOnClickListener {
                // A null entry or a null secondId skips the callback, and the shown title text is
                // never passed.
                dataList?.get(adapterPosition)?.secondId?.let { secondId -> itemClickListener?.invoke(secondId) }
            }
        }

        fun getTitle() = title
        fun getSeparator() = separator
    }
}
