/*
 * Shows a list of ordered products, one row per product, with its image, name, required quantity
 * and price. onCreateViewHolder inflates the row layout and OrderViewHolder looks up its views
 * once, then onBindViewHolder fills them from products at the given position. The list is replaced
 * by assigning products, which notifies nothing by itself, so the caller must tell the adapter
 * that the data changed.
 */
package com.telsadex.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.api.models.provider.Products
import com.telsadex.util.inflate2

class OrdersAdapter3(private val context: Context) : RecyclerView.Adapter<OrdersAdapter3.OrderViewHolder>() {

    /**
     * Backs both getItemCount and onBindViewHolder, and each position indexes straight into it.
     */
    var products: ArrayList<Products> = ArrayList()

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val product = products[position]

        holder.productName.text = product.productName
        // The label and the value are joined with " : ", so a counter of 3 shows the label
        // followed by " : 3".
        holder.requiredQuantity.text = context.getString(R.string.required_quantity) + " : ${product.counter}"
        Glide.with(context).load(product.productImage).into(holder.imageView)
        // Sized products show the size row and the price of that size. Others hide the row and use
        // the base price. A product with allowSize true and sizePriceValue 25 shows the price
        // label followed by " : 25".
        if (product.allowSize) {
            holder.sizeContainer.visibility = View.VISIBLE
            holder.sizeText.text = product.nameSize
            holder.totalPrice.text = context.getString(R.string.product_price) + " : ${product.sizePriceValue}"
        } else {
            holder.sizeContainer.visibility = View.GONE
            holder.totalPrice.text = context.getString(R.string.product_price) + " : ${product.price}"
        }

        // Only the last row hides its separator: with 3 products, position 2 matches size - 1.
        if (products.size - 1 == position) {
            holder.separator.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = parent.inflate2(R.layout.item_user_orders, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int {

        return products.size
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: RoundedImageView = itemView.findViewById(ViewIds.ivProduct)
        val productName: TextView = itemView.findViewById(ViewIds.tvProductName)
        val requiredQuantity: TextView = itemView.findViewById(ViewIds.tvRequiredQuantity)
        val totalPrice: TextView = itemView.findViewById(ViewIds.tvTotalPrice)
        val separator: View = itemView.findViewById(ViewIds.separator)
        val sizeText: TextView = itemView.findViewById(ViewIds.tvSize)
        val sizeContainer:LinearLayout=itemView.findViewById(ViewIds.liSizeContainer)
    }
}
