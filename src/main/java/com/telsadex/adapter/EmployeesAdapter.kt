/*
 * Lists Profile entries as rows with avatar, name and phone, each with edit and delete icons. Both
 * icons look up the profile at the holder's current position, and they skip the callback when the
 * list or its employeeId is null. Edit passes only the employeeId to onEditListener, while delete
 * also passes the position so the handler can remove that row. The adapter never removes items
 * itself.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.profile.Profile
import com.telsadex.util.inflate2
import de.hdodenhof.circleimageview.CircleImageView

class EmployeesAdapter(private val context: Context) :RecyclerView.Adapter<EmployeesAdapter.EmployeeViewHolder>(){

    var items:ArrayList<Profile>?=null
    var onEditListener:((String)->Unit)?=null
    var onDeleteListener:((String,Int)->Unit)?=null

    inner class EmployeeViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val avatarView:CircleImageView=itemView.findViewById(ViewIds.iv)
        val nameView:TextView=itemView.findViewById(ViewIds.tvUSerName)
        val phoneView:TextView=itemView.findViewById(ViewIds.tvUserPhone)
        val editView:ImageView=itemView.findViewById(ViewIds.ivEdit)
        val deleteView:ImageView=itemView.findViewById(ViewIds.ivDelete)

        init {
            deleteView.setOnClickListener {

                // The position is read when the icon is clicked, not when the row is bound, so it
                // matches the row's place after earlier removals have been notified.
                items?.get(adapterPosition)?.employeeId?.let { id->

                    onDeleteListener?.invoke(id,adapterPosition)
                }
            }

            editView.setOnClickListener {  items?.get(adapterPosition)?.employeeId?.let { id->
                onEditListener?.invoke(id)
            } }
        }
    }
    override fun onBindViewHolder(holder: EmployeeViewHolder, position: Int) {

        val item=items?.get(position)
        holder.nameView.text=item?.employeeName
        holder.phoneView.text=item?.phoneNo


        // The image is loaded on each bind into the reused view, and Glide replaces any earlier
        // request on that view.
        Glide.with(context).load(item?.image).into(holder.avatarView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        val view=parent.inflate2(R.layout.item_employees,false)
        return EmployeeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size?:0
    }
}
