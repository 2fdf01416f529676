/*
 * Shows a list of image Uris as rounded thumbnails loaded through Glide. On a tap it hands the
 * Uri's string form to itemClickListener. dataList starts empty and is filled or replaced from
 * outside.
 */
package com.telsadex.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.util.inflate2

class ImagesAdapter(private val context: Context) :
    RecyclerView.Adapter<ImagesAdapter.ImageViewHolder>() {
    var dataList = ArrayList<Uri>()
    var itemClickListener: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val model = dataList[position]
        Glide.with(context).load(model).into(holder.getImage())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = parent.inflate2(R.layout.item_images, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: RoundedImageView = itemView.findViewById(ViewIds.ivImage)

        init {
            itemView.setOnClickListener {
                // The Uri is converted with toString, so the listener receives a string that it
                // must parse again if it needs a Uri.
                itemClickListener?.invoke(dataList[adapterPosition].toString())
            }
        }

        fun getImage() = image
    }

    fun setSelectable(selectable: Boolean) {
    }
}
