/*
 * Shows orders as cards and keeps a countdown running for each row. Each bind fills in the texts
 * and shows the delete button only for delivered orders and the countdown only for open ones. It
 * also greys unseen orders and replaces the holder's timer with a new OrderCountDownTimer started
 * from the order's stored timeMillis. Tapping a row marks the order seen, passes it to onItemClick
 * and redraws that row. Tapping delete passes the order id to onDeleteClick and drops the order
 * from the list.
 */
package com.telsadex.adapter

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.api.models.orders.Datum
import com.telsadex.util.inflate2

@Suppress("DEPRECATION")
class OrdersAdapter2(context: Context) : RecyclerView.Adapter<OrdersAdapter2.OrderViewHolder>() {

    /**
     * Null until set from outside; getItemCount treats null as an empty list.
     */
    var orders: ArrayList<Datum>? = null
    var onItemClick: ((Datum) -> Unit)? = null
    var onDeleteClick: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order: Datum? = orders?.get(position)
        holder.orderDate.text = order?.dateOrder
        holder.orderNumber.text = order?.orderAdvertiseNumber
        holder.orderTime.text = order?.timeAdd
        // Calling equals on a null status gives false, so a missing status hides the delete
        // button.
        if (order?.orderStatus.equals("orderDelivered")) {
            holder.deleteButton.visibility = View.VISIBLE
        } else {
            holder.deleteButton.visibility = View.GONE
        }
        // A null order or status counts as not open, so the countdown views are hidden.
        if (order?.orderStatus != "open") {
            holder.countDownView.visibility = View.GONE
            holder.countDownLabel.visibility = View.GONE
        } else {
            holder.countDownView.visibility = View.VISIBLE
            holder.countDownLabel.visibility = View.VISIBLE
        }
        // Only the exact string "false" greys the card; null or any other value leaves it white.
        if (order?.seen.equals("false")) {
            holder.card.setCardBackgroundColor(Color.LTGRAY)
        } else {
            holder.card.setCardBackgroundColor(Color.WHITE)
        }
        // Stop the timer left over from the previous binding of this holder
        if (holder.countDownTimer != null) {
            holder.countDownTimer?.cancel()
        }
        // timeMillis must be non-null here or the !! throws. The timer is started even when the
        // countdown views are hidden.
        holder.countDownTimer = OrderCountDownTimer(order, holder, order?.timeMillis!!, 1000).start()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = parent.inflate2(R.layout.item_sended_orders, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int {
        orders?.let {
            return it.size
        } ?: run {
            return 0
        }
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderNumber = itemView.findViewById<TextView>(ViewIds.tvOrderNumber)
        val orderDate = itemView.findViewById<TextView>(ViewIds.tvOrderDate)
        val orderTime = itemView.findViewById<TextView>(ViewIds.tvOrderTime)
        val countDownView = itemView.findViewById<TextView>(ViewIds.tvCountDownTimer)
        val countDownLabel = itemView.findViewById<TextView>(ViewIds.textView6)
        val card = itemView.findViewById<CardView>(ViewIds.container)
        val deleteButton = itemView.findViewById<ImageView>(ViewIds.ivDelete)
        /**
         * Replaced on each bind after the old one is cancelled, so at most one timer per holder
         * keeps running.
         */
        var countDownTimer: CountDownTimer? = null

        init {
            itemView.setOnClickListener {
                val item = orders?.get(adapterPosition)
                // This changes the shared order object, so the notifyItemChanged call below
                // rebinds the row with a white card.
                item!!.seen = "true"
                orders?.get(adapterPosition)?.let { order ->
                    onItemClick?.invoke(order)
                }
                notifyItemChanged(adapterPosition)
            }
            deleteButton.setOnClickListener {
                orders?.get(adapterPosition)?.orderId?.let { id ->
                    onDeleteClick?.invoke(id)
                }
                // Removal uses the position at tap time. notifyDataSetChanged then rebinds every
                // row, restarting each timer from its stored time.
                orders?.removeAt(adapterPosition)
                notifyDataSetChanged()
            }
        }
    }

}
