/*
 * Lists favourite providers with a photo and a name, and sends row actions back through three
 * callbacks. onBindViewHolder fills the title and thumbnail from dataList. The holder wires the
 * heart icon to removeListener plus local removal, the whole row to itemClickListener and the chat
 * icon to chatListener, each keyed by that row's clientId. The adapter removes entries from
 * dataList itself, so the list shrinks as favourites are dropped.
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
import com.telsadex.api.models.provider.ProviderInfo
import com.telsadex.util.inflate2
import de.hdodenhof.circleimageview.CircleImageView

class FavouriteAdapter(private val context: Context) :
    RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder>() {
    var removeListener: ((String) -> Unit)? = null
    var itemClickListener: ((String) -> Unit)? = null
    var chatListener: ((String, String) -> Unit)? = null

    var dataList = ArrayList<ProviderInfo>()

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        val model = dataList[position]

        // Falls back to providerName only when userName is exactly empty. Both branches set the
        // text because recycled holders keep the previous row's title.
        if (model.userName == "") {
            holder.getTitle().text = model.providerName
        } else {
            holder.getTitle().text = model.userName
        }
        // Glide loads model.image into the circular thumbnail on every bind, so a recycled view
        // gets this row's picture.
        Glide.with(context).load(model.image)
            .into(holder.getThumbnail())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        val view = parent.inflate2(R.layout.item_favourite, false)
        return FavouriteViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class FavouriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail: CircleImageView = itemView.findViewById(ViewIds.ivProvider)
        private val title: TextView = itemView.findViewById(ViewIds.tvTitle)
        private val favIcon: ImageView = itemView.findViewById(ViewIds.ivFav)
        private val cameraView: ImageView = itemView.findViewById(ViewIds.ivCamera)
        private val chatView: ImageView = itemView.findViewById(ViewIds.ivChat)

        init {
            favIcon.setOnClickListener {
                // The id is read before removeAt, because after removal the same position would
                // index the next row. The row is removed even when clientId is null, and then
                // removeListener is not called.
                dataList[adapterPosition].clientId?.let { removeListener?.invoke(it) }
                dataList.removeAt(adapterPosition)
                // Rebinding every row keeps the positions after the removed one in step with
                // dataList.
                notifyDataSetChanged()

            }

            itemView.setOnClickListener {
                // Rows whose userType contains "user" ignore taps. Other rows need a non-null
                // clientId, because the !! throws otherwise.
                if (!dataList[adapterPosition].userType.contains("user")) {
                    itemClickListener?.invoke(dataList[adapterPosition].clientId!!)
                }
            }

            chatView.setOnClickListener {
                // The chat callback needs both clientId and providerName, and if either is null
                // the tap does nothing.
                dataList[adapterPosition].clientId?.let { clientId ->
                    dataList[adapterPosition].providerName?.let { providerName ->
                        chatListener?.invoke(clientId, providerName)
                    }
                }
            }
        }

        fun getThumbnail() = thumbnail

        fun getTitle() = title
    }
}
