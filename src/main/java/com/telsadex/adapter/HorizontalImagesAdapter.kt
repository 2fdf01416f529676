/*
 * Shows a horizontal strip of image sources, each with a position label, and reports the tapped
 * image's source string to itemClickListener. dataList may be null, in which case getItemCount
 * returns 0 and no row is ever bound or tapped.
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
import com.telsadex.util.inflate2

class HorizontalImagesAdapter(private val context: Context) :
    RecyclerView.Adapter<HorizontalImagesAdapter.HorizontalImageViewHolder>() {
    var itemClickListener: ((String) -> Unit)? = null
    var dataList: ArrayList<String>? = null

    override fun onBindViewHolder(holder: HorizontalImageViewHolder, position: Int) {
        val model = dataList?.get(position)
        Glide.with(context)
            .load(model)
            .into(holder.getImage())
        // The label is one-based against the list size, so the third of five images reads "3 / 5".
        holder.getIndexText().text = "${position + 1} / ${dataList?.size}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalImageViewHolder {
        val view = parent.inflate2(R.layout.item_horizontal_images, false)
        return HorizontalImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    inner class HorizontalImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(ViewIds.iv)
        private val indexText: TextView = itemView.findViewById(ViewIds.tvImageIndex)

        init {
            itemView.setOnClickListener {
                dataList?.let {
                    // Passes the same string Glide was given for this row, and a null entry
                    // triggers no callback.
                    val model: String? = it[adapterPosition]
                    model?.let { it1 -> itemClickListener?.invoke(it1) }
                }

            }
        }

        fun getImage() = image
        fun getIndexText() = indexText
    }
}
