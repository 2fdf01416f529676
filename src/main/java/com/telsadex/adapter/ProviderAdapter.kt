/*
 * Shows provider rows with name, department, rating, image and a favorite heart, and reports taps
 * through three optional callbacks. Each listener in the holder reads its row from providers by
 * adapterPosition and ignores taps that have no position. A favorite tap flips isFav in the list
 * item itself, passes the provider id to onFavoriteChanged, then rebinds every row so
 * onBindViewHolder draws the matching heart. Outside code cannot replace providers, but it gets
 * the same ArrayList and can change its contents; it must then notify the adapter itself.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class ProviderAdapter
    (private val context: Context) : RecyclerView.Adapter<ProviderAdapter.ProviderViewHolder>() {
    var providers: ArrayList<ProviderInfo> = ArrayList()
        private set
    var onItemClick: ((providerId: String) -> Unit)? = null
    // Receives only the id; by then the list item already holds the new isFav value.
    var onFavoriteChanged: ((providerId: String) -> Unit)? = null
    // Called only when both id and name are non-null; otherwise the chat tap does nothing.
    var onChatClick: ((providerId: String, providerName: String) -> Unit)? = null

    inner class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerImage: CircleImageView
        val titleText: TextView
        val departmentText: TextView
        private val chatButton: ImageView
        val favButton: ToggleButton
        val ratingBar: RatingBar

        init {
            // Initialize views
            providerImage = itemView.findViewById(ViewIds.ivProvider)
            titleText = itemView.findViewById(ViewIds.tvTitle)
            chatButton = itemView.findViewById(ViewIds.ivChat)
            favButton = itemView.findViewById(ViewIds.ivFav)
            departmentText = itemView.findViewById(ViewIds.tvDepartment)
            ratingBar = itemView.findViewById(ViewIds.rating)
            itemView.setOnClickListener {
                // A tap between a full refresh and the next layout has no position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                providers[adapterPosition].providerId?.let { it1 -> onItemClick?.invoke(it1) }
            }
            favButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Only the exact string "true" becomes "false"; anything else, including null,
                // becomes "true". For example, null gives "true" and a second tap gives "false".
                providers[adapterPosition].isFav =
                    if (providers[adapterPosition].isFav.equals("true")) "false" else "true"

                providers[adapterPosition].providerId?.let { it1 ->
                    onFavoriteChanged?.invoke(
                        it1
                    )
                }

                // A full rebind is used so that onBindViewHolder swaps the heart background to
                // match the new isFav.
                notifyDataSetChanged()
            }

            chatButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val providerId = providers[adapterPosition].providerId
                val providerName = providers[adapterPosition].providerName
                if (providerId != null && providerName != null) {
                    onChatClick?.invoke(providerId, providerName)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val view = parent.inflate2(R.layout.item_providers, false)
        return ProviderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val provider = this.providers?.get(position)

        holder.titleText.text = provider?.providerName
        holder.departmentText.text = provider?.departmentName
        // A missing rating shows as 0 stars.
        holder.ratingBar.rating = provider?.rating?.toFloat() ?: 0f
        Glide.with(context).load(provider?.image).into(holder.providerImage)
        // The blue heart is used only for the exact string "true"; a null or any other value gets
        // the plain icon.
        if (provider?.isFav.equals("true")) {
            holder.favButton.setBackgroundResource(R.drawable.ic_fav_blue)
        } else {
            holder.favButton.setBackgroundResource(R.drawable.ic_fav)

        }
    }

    override fun getItemCount(): Int = providers.size
}
