/*
 * Shows a list of Profile entries as rows with an avatar, name and phone number, and reports a tap
 * on a row as the tapped profile's employeeId. The caller sets items and itemClickListener. The
 * holder's click handler and onBindViewHolder both read items by position, so the list should only
 * change along with a notify call to the adapter.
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

class AccountsAdapter(private val context: Context) :RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>(){

    /**
     * Null stands for an empty list: getItemCount then returns 0.
     */
    var items:ArrayList<Profile>?=null
    var itemClickListener:((String)->Unit)?=null

    inner class AccountViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val avatarView:CircleImageView=itemView.findViewById(ViewIds.iv)
        val nameView:TextView=itemView.findViewById(ViewIds.tvUSerName)
        val phoneView:TextView=itemView.findViewById(ViewIds.tvUserPhone)
        init {
            itemView.setOnClickListener {
                // A tap with a null list, or on a profile without an employeeId, invokes nothing.
                items?.get(adapterPosition)?.employeeId?.let { id->
                    itemClickListener?.invoke(id)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {

        val item=items?.get(position)
        holder.nameView.text=item?.employeeName
        holder.phoneView.text=item?.phoneNo


        Glide.with(context).load(item?.image).into(holder.avatarView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view= parent.inflate2(R.layout.item_accounts,false)

        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size?:0
    }
}
