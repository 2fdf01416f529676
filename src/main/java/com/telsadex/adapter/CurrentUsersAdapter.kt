/*
 * Shows Profile entries as compact rows with only an avatar and a name, and reports a tap on a row
 * as that profile's employeeId through itemClickListener. The holder's click handler and
 * onBindViewHolder both read the caller-set items list by position, so the list must not change
 * without notifying the adapter.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.profile.Profile
import com.telsadex.util.inflate2
import de.hdodenhof.circleimageview.CircleImageView

class CurrentUsersAdapter(private val context: Context) :RecyclerView.Adapter<CurrentUsersAdapter.CurrentUserViewHolder>(){

    /**
     * Stays null until the caller assigns it. A null list shows no rows, because getItemCount
     * falls back to 0.
     */
    var items:ArrayList<Profile>?=null
    var itemClickListener:((String)->Unit)?=null

    inner class CurrentUserViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val avatarView:CircleImageView=itemView.findViewById(ViewIds.ivUser)
        val nameView:TextView=itemView.findViewById(ViewIds.tvUser)

        init {
            itemView.setOnClickListener {
                // Taps on a profile with a null employeeId are ignored.
                items?.get(adapterPosition)?.employeeId?.let { employeeId ->
                    itemClickListener?.invoke(employeeId)
                }
            }
        }
    }
    override fun onBindViewHolder(holder: CurrentUserViewHolder, position: Int) {

        val item=items?.get(position)
        holder.nameView.text=item?.employeeName

        Glide.with(context).load(item?.image).into(holder.avatarView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentUserViewHolder {
        val view=parent.inflate2(R.layout.item_current_users,false)
        return CurrentUserViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size?:0
    }
}
