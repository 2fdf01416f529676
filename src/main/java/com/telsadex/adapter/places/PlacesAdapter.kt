/*
 * Shows place predictions as rows of main text over the full description, and passes the tapped
 * prediction's place id to onPlaceClick. updatePredictions replaces the list and redraws every
 * row. A null list gives zero rows.
 */
package com.telsadex.adapter.places

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.autocomplete.model.Prediction

class PlacesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var predictions: List<Prediction>? = null
    var onPlaceClick: ((placeId: String) -> Unit)? = null

    fun updatePredictions(predictions: List<Prediction>?) {
        this.predictions = predictions
        notifyDataSetChanged()
    }

    override fun getItemCount() = predictions?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! holds because getItemCount is 0 while predictions is null, so no position is
        // bound then.
        val prediction = this.predictions!![position]
        val description = prediction.description
        val mainText = prediction.structuredFormatting.mainText
        val placeViewHolder = holder as PlaceViewHolder
        placeViewHolder.apply {
            titleView.text = mainText.toString()
            subtitleView.text = description
            // The listener is set again on each bind so that it captures this row's current
            // prediction, not one from an earlier use of the holder.
            container.setOnClickListener {
                onPlaceClick?.invoke(prediction.placeId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_places, parent, false)
        return PlaceViewHolder(view)
    }
}
