/*
 * Shows sub-departments as a strip of images and reports the id of the one tapped through
 * onItemClick. items may be null, and then getItemCount returns 0, so no row is bound. onItemClick
 * stays null until a caller sets it, and a tap with no handler does nothing.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.model.department.SubDepartment
import com.telsadex.util.inflate2

class SubDepartmentCircleAdapter(private val context: Context)
    : RecyclerView.Adapter<SubDepartmentCircleAdapter.SubDepartmentViewHolder>() {

    var items: ArrayList<SubDepartment>? = null
    var onItemClick: ((subDepartmentId: String) -> Unit)? = null

    override fun onBindViewHolder(holder: SubDepartmentViewHolder, position: Int) {
        val subDepartment = items?.get(position)
        Glide.with(context).load(subDepartment?.subImage).into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubDepartmentViewHolder {
        val view = parent.inflate2(R.layout.item_sub_department_circle_img, false)
        return SubDepartmentViewHolder(view)
    }

    override fun getItemCount() = items?.size ?: 0

    inner class SubDepartmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: RoundedImageView = itemView.findViewById(ViewIds.iv)

        init {
            // The position is read when the tap happens, so the id comes from the item the row
            // holds at that moment. A sub-department with a null id raises no callback.
            imageView.setOnClickListener {
                items?.get(adapterPosition)?.also { subDepartment ->
                    subDepartment.subDepartmentId?.also { subDepartmentId ->
                        onItemClick?.invoke(subDepartmentId)
                    }
                }
            }
        }
    }
}
