/*
 * Lists orders as cards labelled by order type, showing number, date, time and a shared title. A
 * delete icon appears only on finished orders and only for users who are not employees. Row taps
 * and delete taps become callbacks with the order id, and a delete also removes the item from the
 * list held here and redraws every row. Holder listeners read the list at the current adapter
 * position, while onBindViewHolder sets every view on each bind, so recycled cards keep nothing
 * from a previous order.
 */
package com.telsadex.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.api.models.orders.Datum
import com.telsadex.util.PreferencesStore
import com.telsadex.util.inflate

class OrdersAdapter(
    private val context: Context,
    private val sharedPrefManager: PreferencesStore
) :
    RecyclerView.Adapter<OrdersAdapter.OrderViewHolder>() {
    /**
     * The owner's list; null gives zero rows, and deletes remove items from this same list object.
     */
    var orders: ArrayList<Datum>? = null
    /**
     * Called with the order id, the adapter position and the order itself.
     */
    var onItemClickListener: ((id: String, position: Int, Datum) -> Unit)? = null
    var onDeleteListener: ((id: String) -> Unit)? = null
    /**
     * One title string shown on every row.
     */
    var title: String? = null

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderTypeView = itemView.findViewById<TextView>(R.id.tvOrderType)
        val orderNumberView = itemView.findViewById<TextView>(R.id.tvOrderNumber)
        val orderDateView = itemView.findViewById<TextView>(R.id.tvOrderDate)
        val orderTimeView = itemView.findViewById<TextView>(R.id.tvOrderTime)
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        val deleteIcon = itemView.findViewById<ImageView>(R.id.ivDelete)
        val container = itemView.findViewById<CardView>(R.id.container)

        init {
            itemView.setOnClickListener {
                orders?.get(adapterPosition)?.let { order ->
                    order.orderId?.let {
                        onItemClickListener?.invoke(
                            it,
                            adapterPosition,
                            orders?.get(adapterPosition)!!
                        )
                    }
                }
            }
            deleteIcon.setOnClickListener {
                orders?.get(adapterPosition)?.let { order ->
                    order.orderId?.let { onDeleteListener?.invoke(it) }
                }
                // Removal happens after the callback, whether or not the order had an id.
                // notifyDataSetChanged then rebinds all rows so their positions match the
                // shortened list.
                orders?.removeAt(adapterPosition)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            parent.inflate(
                R.layout.item_orders,
                false
            )
        )
    }

    override fun getItemCount() = orders?.size ?: 0

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        orders?.get(position).apply {
            // String?.equals on a null receiver returns false, so a null order or type falls to
            // the else branch. For example "enquiry" shows the enquiry label, while "x" or null
            // shows complaint.
            when {
                this?.orderType.equals("order") -> holder.orderTypeView.text =
                    context.getString(R.string.order)
                this?.orderType.equals("enquiry") -> holder.orderTypeView.text =
                    context.getString(R.string.enquiry)
                else -> holder.orderTypeView.text = context.getString(R.string.complaint)
            }
            holder.orderDateView.text = this?.timeData
            holder.orderNumberView.text = this?.orderNumber
            holder.orderTimeView.text = this?.timeAdd
            holder.titleView.text = this@OrdersAdapter.title
            // Only "orderDelivered" or "order_reject" can show the icon, and then only for
            // non-employees; every other status hides it.
            if ((this?.orderStatus.equals("orderDelivered")) or (this?.orderStatus.equals("order_reject"))) {
                if (sharedPrefManager.isEmployee()) {
                    holder.deleteIcon.visibility = View.GONE
                } else {
                    holder.deleteIcon.visibility = View.VISIBLE
                }
            } else holder.deleteIcon.visibility = View.GONE

            // Online orders get a light grey card; every other shape, including null, gets white.
            if (this?.orderShape.equals("online")) {
                holder.container.setCardBackgroundColor(Color.LTGRAY)
            } else {
                holder.container.setCardBackgroundColor(Color.WHITE)
            }

        }
    }
}
