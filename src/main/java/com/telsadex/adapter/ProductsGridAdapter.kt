/*
 * Shows products as a grid of images with a checkbox and edit and delete actions on each row,
 * passing each user action to caller-set callbacks with the row position and, where present, the
 * product id. Each product stores its checked state as the string "true" or "false". A user toggle
 * writes that string, so rebinding a recycled row restores the box. selectionMode is read only
 * during binding, so switching it affects rows only as they are next bound.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.api.models.provider.Products
import com.telsadex.util.inflate

class ProductsGridAdapter(
    private val context: Context
) :
    RecyclerView.Adapter<ProductsGridAdapter.ProductViewHolder>() {
    var products: ArrayList<Products> = java.util.ArrayList()
    var onImageClickListener: ((Int) -> Unit)? = null
    var onCheckedListener: ((Int, String) -> Unit)? = null
    var onUncheckedListener: ((Int, String) -> Unit)? = null
    /**
     * Receives the product id and position; a product without an id does not trigger it.
     */
    var onDeleteListener: ((String, Int) -> Unit)? = null
    var onEditListener: ((Products, Int) -> Unit)? = null
    /**
     * While true, rows bound show actionsContainer; otherwise it is gone.
     */
    var selectionMode: Boolean = false

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv)
        val deleteIcon: ImageView = itemView.findViewById(R.id.ivDelete)
        val editIcon: ImageView = itemView.findViewById(R.id.ivEdit)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb)
        val actionsContainer: LinearLayout = itemView.findViewById(R.id.actionsContainer)

        init {
            imageView.setOnClickListener {
                // Passes only the position, so the listener must look up the product itself.
                onImageClickListener?.invoke(adapterPosition)
            }
            deleteIcon.setOnClickListener {
                products[adapterPosition].productId?.let { it1 ->
                    onDeleteListener?.invoke(
                        it1,
                        adapterPosition
                    )
                }
            }
            editIcon.setOnClickListener {
                val product = products[adapterPosition]
                onEditListener?.invoke(product, adapterPosition)
            }
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // Only react to changes made by the user, not by binding
                if (buttonView.isPressed.not())
                    return@setOnCheckedChangeListener
                // The new state is stored on the product before the callback runs, so the list
                // already matches the box when the listener reads it. A null productId still
                // updates the flag but skips the callback.
                if (isChecked.not()) {
                    products[adapterPosition].checked = "false"
                    products[adapterPosition].productId?.let { it1 ->
                        onUncheckedListener?.invoke(
                            adapterPosition,
                            it1
                        )
                    }
                } else {
                    products[adapterPosition].checked = "true"
                    products[adapterPosition].productId?.let { it1 ->
                        onCheckedListener?.invoke(
                            adapterPosition,
                            it1
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            parent.inflate(
                R.layout.item_images_grid,
                false
            )
        )
    }

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        products.get(position).apply {
            // Only the first image is loaded. When the list is null or empty the view is cleared,
            // so a recycled row shows no earlier product's picture.
            images?.let { images ->
                if (images.size > 0)
                    Glide.with(context).load(images[0]).into(holder.imageView)
            }
            if (images.isNullOrEmpty()) Glide.with(context).clear(holder.imageView)
            if (selectionMode) {
                holder.actionsContainer.visibility = View.VISIBLE
            } else holder.actionsContainer.visibility = View.GONE
            // Only the exact string "true" checks the box; null or any other value unchecks it.
            // This assignment is not a press, so the checkbox listener ignores it and no callback
            // fires.
            holder.checkBox.isChecked = checked.equals("true")
        }
    }


}
