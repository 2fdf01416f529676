/*
 * Shows provider rows with the same layout as a favorites-capable list, using a list that may be
 * null, in which case there are no rows. A tap on a row passes the provider id to onItemClick. A
 * favorite tap flips isFav in the list item, passes the whole ProviderInfo to onFavoriteChanged,
 * then rebinds all rows so the heart background follows the new value.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.api.models.provider.ProviderInfo
import com.telsadex.util.inflate2
import de.hdodenhof.circleimageview.CircleImageView

class ProviderListAdapter
    (private val context: Context) : RecyclerView.Adapter<ProviderListAdapter.ProviderListViewHolder>() {
    // Assigning this does not notify the adapter; the caller must call a notify method afterwards.
    var providers: ArrayList<ProviderInfo>? = null
    var onItemClick: ((providerId: String) -> Unit)? = null
    // Gets the item after its isFav has been changed.
    var onFavoriteChanged: ((provider: ProviderInfo) -> Unit)? = null

    inner class ProviderListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerImage: CircleImageView
        val titleText: TextView
        val departmentText: TextView
        val favButton: ToggleButton
        val ratingBar: RatingBar

        init {
            // Initialize views
            providerImage = itemView.findViewById(ViewIds.ivProvider)
            titleText = itemView.findViewById(ViewIds.tvTitle)
            favButton = itemView.findViewById(ViewIds.ivFav)
            departmentText = itemView.findViewById(ViewIds.tvDepartment)
            ratingBar = itemView.findViewById(ViewIds.rating)
            itemView.setOnClickListener {
                providers?.get(adapterPosition)?.providerId?.let { it1 -> onItemClick?.invoke(it1) }
            }
            favButton.setOnClickListener {
                // "true" becomes "false"; null or any other value becomes "true".
                providers?.get(adapterPosition)?.isFav =
                    if (providers?.get(adapterPosition)?.isFav.equals("true")) "false" else "true"
                providers?.get(adapterPosition)?.let { it1 -> onFavoriteChanged?.invoke(it1) }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderListViewHolder {
        val view = parent.inflate2(R.layout.item_providers, false)
        return ProviderListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderListViewHolder, position: Int) {
        val provider = this.providers?.get(position)

        holder.titleText.text = provider?.providerName
        holder.departmentText.text = provider?.departmentName
        holder.ratingBar.rating = provider?.rating?.toFloat() ?: 0f

        Glide.with(context).load(provider?.image).into(holder.providerImage)
        // Only the exact string "true" shows the blue heart.
        if (provider?.isFav.equals("true")) {
            holder.favButton.setBackgroundResource(R.drawable.ic_fav_blue)

        } else {
            holder.favButton.setBackgroundResource(R.drawable.ic_fav)

        }
    }

    // A null list counts as zero rows.
    override fun getItemCount(): Int = providers?.size ?: 0

}
