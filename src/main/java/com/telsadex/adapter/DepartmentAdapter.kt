/*
 * Shows a list of departments as tappable titles and keeps one row selected. A tap in
 * DepartmentViewHolder stores its row in selectedPosition, passes that department's id to
 * itemClickListener and redraws every row. onBindViewHolder then colours only the selected row
 * colorPrimaryDark and all others grayDark. dataList is set from outside and read on each bind and
 * each tap, and a null list gives zero rows.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.model.department.Department
import com.telsadex.util.inflate2

class DepartmentAdapter(private val context: Context) :
    RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder>() {
    var dataList: ArrayList<Department>? = null
    var itemClickListener: ((String) -> Unit)? = null

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        val model = dataList?.get(position)
        holder.getTitle().text = model?.departmentName

        if (selectedPosition == position) {
            holder.getTitle()
                .setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        } else {
            holder.getTitle()
                .setTextColor(ContextCompat.getColor(context, R.color.grayDark))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentAdapter.DepartmentViewHolder {
        val view = parent.inflate2(R.layout.item_main_department, false)
        return DepartmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    inner class DepartmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(ViewIds.tvTitle)

        init {
            title.setOnClickListener {
                // The selection moves even when the tapped department has a null id, in which case
                // no callback runs.
                selectedPosition = adapterPosition
                dataList?.let {
                    val model: Department? = it[adapterPosition]
                    model?.departmentId?.let { it1 -> itemClickListener?.invoke(it1) }
                }

                // A full refresh is needed because the previously highlighted row, wherever it
                // sits, must be rebound back to grayDark.
                notifyDataSetChanged()
            }
        }

        fun getTitle(): TextView {
            return title
        }
    }
}
