/*
 * A RecyclerView adapter that shows a list of strings with one CmtpValueView per row; setItems
 * replaces the whole list and triggers a full rebind, and onBindViewHolder writes the string at
 * each position into its row.
 */
package com.jalravo.classicmaterialtimepicker.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ValueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<String> = mutableListOf()

    /**
     * Returns the live backing list, so it reflects later setItems calls.
     */
    fun getItems(): List<String> = items

    /**
     * Copies newItems, so later changes to the caller's list don't reach the adapter; an empty
     * list leaves zero rows.
     */
    fun setItems(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        val view = CmtpValueView(parent.context)
        return ValueViewHolder(
            view
        )
    }

    /**
     * The cast holds because onCreateViewHolder ignores viewType and only ever creates
     * ValueViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ValueViewHolder).view.setValue(items[position])
    }

    override fun getItemCount() = items.size

    class ValueViewHolder(val view: CmtpValueView) : RecyclerView.ViewHolder(view)
}
