package com.telsadex.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.api.models.provider.Products
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.util.PreferencesStore
import com.telsadex.util.inflate2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the provider's products with edit and delete actions. Deleting asks for confirmation,
 * removes the row locally, then sends the delete request; a refused or failed request puts the row
 * back.
 */
class ProductAdapter2(
    context: Context, val mainApi: ProviderApi,
    val sharedPrefManager: PreferencesStore
) : RecyclerView.Adapter<ProductAdapter2.ProductViewHolder>() {
    var onItemClick: ((position: Int, data: Products) -> Unit)? = null
    var products: ArrayList<Products> = arrayListOf()
    var context: Context = context

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: ImageView
        val productName: TextView
        val productPrice: TextView
        private val deleteButton: ImageView
        private val editButton: ImageView
        val availableQuantity: TextView

        init {
            // Initialize views
            productImage = itemView.findViewById(ViewIds.ivProductImage)
            productName = itemView.findViewById(ViewIds.tvProductName)
            productPrice = itemView.findViewById(ViewIds.tvProductPrice)
            availableQuantity =
                itemView.findViewById(ViewIds.tvAvailableQuantity)

            deleteButton = itemView.findViewById(ViewIds.ivDelete)
            editButton = itemView.findViewById(ViewIds.ivEdit)
            // The position is read when the click happens, so the edit callback gets the row's
            // current index and item. Nothing happens if onItemClick is unset.
            editButton.setOnClickListener {
                { pos: Int ->
                    onItemClick?.let { it(pos, products[pos]) }
                }(adapterPosition)
            }

            // Delete button click listener
            deleteButton.setOnClickListener {

                // productId must be non-null here, or the !! throws before the dialog opens.
                showDeleteDialog(adapterPosition, products[adapterPosition].productId!!)
            }
        }

        /**
         * The row was already removed when this is called; unless the server confirms, product goes
         * back at pos and the message is shown. sharedPrefManager.userID must be non-null, or the
         * !! throws.
         */
        private fun deleteProduct(productId: String, pos: Int, product: Products) {
            mainApi.deleteProductProvider(sharedPrefManager.userID!!, productId)
                .enqueue(object : Callback<ApiResponse> {
                    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                        val body = response.body()
                        // Success is when code is the string "200" and value is the string "1".
                        if (body != null && body.code.equals("200") && body.value.equals("1")) {
                            // Nothing to do on success; the item was already removed locally.
                        } else {
                            products.add(minOf(pos, products.size), product)
                            this@ProductAdapter2.notifyDataSetChanged()
                            Toast.makeText(context, body?.message, Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                        products.add(minOf(pos, products.size), product)
                        this@ProductAdapter2.notifyDataSetChanged()
                        Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                    }
                })
        }

        /**
         * pos is fixed when the dialog opens and is used as-is when the user confirms.
         */
        private fun showDeleteDialog(pos: Int, productId: String) {
            val builder = AlertDialog.Builder(
                context
            )
            builder.setTitle(R.string.are_you_sure_to_delete_this)
            builder.setPositiveButton(R.string.yes) { dialog, _ ->
                dialog?.cancel()
                // The row is removed and redrawn before the network call, so the list updates
                // without waiting for the server.
                val product = products.removeAt(pos)
                this@ProductAdapter2.notifyDataSetChanged()
                deleteProduct(productId, pos, product)
            }
            builder.setNegativeButton(R.string.no) { dialog, _ ->
                dialog?.cancel()
            }

            // Show the dialog box
            builder.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = parent.inflate2(R.layout.item_provider_products, false)
        return ProductViewHolder(view)
    }

    /**
     * When allowSize is true, the price is replaced by a fixed string, so priceValue is never
     * shown for that product.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]

        holder.productName.text = product.productName
        // Check if allowSize is false or true
        if (product.allowSize) {
            // If sizes are allowed, the price depends on the chosen size
            holder.productPrice.text = context.getString(R.string.depends_on_size)
        } else {
            // Otherwise, show the product's price
            holder.productPrice.text = product.priceValue
        }

        // Builds "<quantity label> : <counter>". For example, a counter of 3 gives the label
        // followed by " : 3".
        holder.availableQuantity.text = context.getString(R.string.quantity) + " : " + product.counter

        // Load image with Glide
        Glide.with(context).load(product.productImage).into(holder.productImage)
    }

    override fun getItemCount(): Int = products.size
}
