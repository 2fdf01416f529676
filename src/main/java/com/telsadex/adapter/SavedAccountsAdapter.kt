/*
 * Lists saved accounts. Each row shows the employee name if the account was entered as an
 * employee, otherwise the provider name. It also shows the phone number and an avatar loaded with
 * Glide, and marks the account that matches the logged-in user or employee id read from
 * PreferencesStore. Tapping a row passes its account to onItemClick.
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
import com.telsadex.model.dto.ProviderDetails
import com.telsadex.util.PreferencesStore
import com.telsadex.util.inflate2
import de.hdodenhof.circleimageview.CircleImageView

class SavedAccountsAdapter(private val context: Context, private val sharedPrefManager: PreferencesStore) : RecyclerView.Adapter<SavedAccountsAdapter.SavedAccountViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to do that.
     */
    var accounts = ArrayList<ProviderDetails>()
    var onItemClick: ((ProviderDetails) -> Unit)? = null

    override fun onBindViewHolder(holder: SavedAccountViewHolder, position: Int) {
        val account = accounts[position]
        // This is a string comparison, so only the exact value "true" selects the employee name.
        if (account.enterEmployee == "true") {
            holder.userName.text = account.employeeName
        } else {
            holder.userName.text = account.providerName
        }
        holder.userPhone.text = account.phoneNo
        // Glide loads the image in the background and puts it into the avatar view of whichever
        // row is being bound.
        Glide.with(context)
                .load(account.image)
                .into(holder.avatar)

        // Mark the account that is currently logged in
        if (sharedPrefManager.isEmployee == false) {
            // For a non-employee session userID must be non-null, or the !! throws.
            if (sharedPrefManager.userID!! == account.userId) {
                holder.currentUserIcon.visibility = View.VISIBLE
            } else {
                holder.currentUserIcon.visibility = View.GONE
            }
        } else {
            // A null isEmployee also lands in this branch. With no employeeID, this bind leaves
            // the icon's visibility unchanged.
            if (sharedPrefManager.employeeID != null) {
                if (sharedPrefManager.employeeID == account.employeeId) {
                    holder.currentUserIcon.visibility = View.VISIBLE
                } else {
                    holder.currentUserIcon.visibility = View.GONE
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedAccountViewHolder {
        val view = parent.inflate2(R.layout.item_saved_accounts, false)
        return SavedAccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }


    inner class SavedAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Because of the !!, a layout that lacks any of these views fails when the holder is
         * created rather than later during binding.
         */
        val userName: TextView = itemView.findViewById<TextView>(ViewIds.tvUserName)!!
        val currentUserIcon: ImageView = itemView.findViewById<ImageView>(ViewIds.ivIsCurrentUser)!!
        val userPhone: TextView = itemView.findViewById<TextView>(ViewIds.tvUserPhone)!!
        val avatar: CircleImageView = itemView.findViewById<CircleImageView>(ViewIds.ivUser)!!

        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 (NO_POSITION) for a click during a layout change; that
                // click is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(accounts[adapterPosition])
            }
        }
    }

}
