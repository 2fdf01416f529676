/*
 * Lists sub-departments as tappable rows. A row with a color string uses it as its background. A
 * row without one gets the white drawable with a blue border and the dark primary text color.
 * While enabled is true, a tap passes the sub-department id and name to onItemClick.
 */
package com.telsadex.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.model.department.SubDepartment
import com.telsadex.util.inflate2

class SubDepartmentsAdapter(private val context: Context) : RecyclerView.Adapter<SubDepartmentsAdapter.SubDepartmentViewHolder>() {

    var departments: ArrayList<SubDepartment> = ArrayList()
    var onItemClick: ((String, String) -> Unit)? = null
    /**
     * Read at tap time, so turning it off blocks taps on rows already on screen without a rebind.
     */
    var enabled: Boolean = true


    override fun onBindViewHolder(holder: SubDepartmentViewHolder, position: Int) {
        val subDepartment = departments[position]
        holder.title.text = subDepartment.subDepartmentName
        subDepartment.color?.let {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse.
            holder.container.setBackgroundColor(Color.parseColor(it))
        } ?: run {
            holder.container.background = context.resources.getDrawable(R.drawable.bg_rect_white_stroke_blue, null)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubDepartmentViewHolder {
        val view = parent.inflate2(R.layout.item_sub_department, false)
        return SubDepartmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return departments.size
    }

    inner class SubDepartmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(ViewIds.tvTitle)!!
        val container: LinearLayout = itemView.findViewById<LinearLayout>(ViewIds.liContainer)!!

        init {
            itemView.setOnClickListener {
                if (enabled) {
                    // A row with no name reports nothing. A row that has a name needs a non-null
                    // id, or the !! throws.
                    departments[adapterPosition].subDepartmentName?.let {
                        onItemClick?.invoke(departments[adapterPosition].subDepartmentId!!, it)
                    }
                }
            }
        }
    }


}
