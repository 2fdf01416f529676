package com.telsadex

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.adapter.SectionsAdapter.SectionViewHolder

    /**
     * Rows can only be dragged vertically; a long press on a row starts the drag.
     */
    class ItemTouchCallback  constructor(private val adapter: ItemActionListener)  : ItemTouchHelper.Callback() {
        interface ItemActionListener {
            fun onItemMove(fromPosition: Int, toPosition: Int)
            fun onItemSelected(viewHolder: SectionViewHolder)
            fun onItemClear(viewHolder: SectionViewHolder)
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            // Swipe directions are 0, so rows never swipe even though isItemViewSwipeEnabled
            // returns true.
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // adapterPosition can be -1 (NO_POSITION) while the adapter is updating.
            adapter.onItemMove(source.adapterPosition, target.adapterPosition)
            // Returning true tells ItemTouchHelper the move is done, so it keeps dragging from the
            // new slot.
            return true
        }

        /**
         * A long press on a row starts dragging it.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        // Swipes are not handled here
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Any non-idle action state means the item has been picked up
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // The idle action state is 0; rows that aren't SectionViewHolder are ignored.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is SectionViewHolder) {
                adapter.onItemSelected(viewHolder)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        /**
         * Runs after the drag ends, so onItemClear follows the final onItemMove.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (viewHolder is SectionViewHolder) {
                adapter.onItemClear(viewHolder)
            }
        }
    }
