/*
 * Adapter whose rows edit the SizeOption objects in items directly, so items always holds the
 * current edits. Each holder sets up its watchers and delete click once, in init, and reads
 * adapterPosition on every event. A recycled holder therefore edits whichever option it now shows.
 */
package com.telsadex.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.model.dto.SizeOption
import com.telsadex.util.inflate2

/**
 * The sizes of a product being added or edited: each row edits one SizeOption in place (Arabic
 * name, English name, price), and its delete icon removes the row.
 */
class ProductsWithSizeAdapter(context: Context) :
    RecyclerView.Adapter<ProductsWithSizeAdapter.SizeViewHolder>() {

    /**
     * The watchers mutate elements in place. The adapter notifies only on delete, so replacing the
     * list from outside needs its own notify call.
     */
    var items: ArrayList<SizeOption> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        val view = parent.inflate2(R.layout.item_product_size, false)
        return SizeViewHolder(view)
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class SizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val etNameSizeAr: EditText = itemView.findViewById(R.id.etNameSizeAr)
        private val etNameSizeEn: EditText = itemView.findViewById(R.id.etNameSizeEn)
        private val etSizePrice: EditText = itemView.findViewById(R.id.etSizePrice)
        private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        /** Set while bind() fills the fields, so the watchers don't write the old values back. */
        private var binding = false

        init {
            etNameSizeAr.addTextChangedListener(watcher { option, text -> option.nameSizeAr = text })
            etNameSizeEn.addTextChangedListener(watcher { option, text -> option.nameSizeEn = text })
            etSizePrice.addTextChangedListener(watcher { option, text -> option.sizePrice = text })
            ivDelete.setOnClickListener {
                // Once the row is already being removed, its position is NO_POSITION, so a second
                // tap on it does nothing.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    items.removeAt(position)
                    // Later rows shift up without being rebound. Their watchers still write to the
                    // right option because the position is read on each edit.
                    notifyItemRemoved(position)
                }
            }
        }

        fun bind(option: SizeOption) {
            // setText fires afterTextChanged synchronously. The flag must therefore be raised
            // before the first call and lowered after the last.
            binding = true
            etNameSizeAr.setText(option.nameSizeAr)
            etNameSizeEn.setText(option.nameSizeEn)
            etSizePrice.setText(option.sizePrice)
            binding = false
        }

        private fun watcher(update: (SizeOption, String) -> Unit) = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val position = adapterPosition
                if (!binding && position != RecyclerView.NO_POSITION) {
                    // Example: typing 5 into the price field of the third row sets
                    // items[2].sizePrice to "5". A null Editable stores an empty string.
                    update(items[position], s?.toString() ?: "")
                }
            }
        }
    }
}
