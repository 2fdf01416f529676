package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.util.inflate2

/**
 * Holds picture sources. Entries starting with "http" (https too) count as remote, and all others count as
 * local.
 */
class PicturesAdapter(private val context: Context):RecyclerView.Adapter<PicturesAdapter.PictureViewHolder>() {

    var pictures:ArrayList<String> = ArrayList()

    /**
     * Only remote entries the user removes end up here; removed local entries leave no record.
     */
    val deletedUrls:ArrayList<String> = ArrayList()

  inner class PictureViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
      val imageView:RoundedImageView=itemView.findViewById(ViewIds.ivImage)
      val deleteView:RoundedImageView=itemView.findViewById(ViewIds.ivDelete)

      init {
          deleteView.setOnClickListener {

              // Remote pictures are remembered in deletedUrls before removal
              if (pictures[adapterPosition].startsWith("http")){

              deletedUrls.add(pictures[adapterPosition])

              }
              // The http check above must come first, since both steps read the entry at
              // adapterPosition before it is gone.
              pictures.removeAt(adapterPosition)
              // Every later row shifts down one index, so the whole list is redrawn.
              notifyDataSetChanged()
          }
      }
  }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
          val picture=pictures[position]

          Glide.with(context).load(picture).into(holder.imageView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {

        val view=parent.inflate2(R.layout.item_add_pics_images,false)

        return PictureViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    fun getLocalPictures():ArrayList<String>{

        // Returns a new list. A list of one http(s) entry and one file path yields just the path.
        return pictures.filterTo(ArrayList()) { !it.startsWith("http") }
    }
}
