/*
 * ItemTouchHelper callback that allows only horizontal swipes and paints the strip a moving row
 * uncovers. On each frame the red background fills the gap between the row's resting edge and its
 * shifted position, and the delete icon sits inside that strip, vertically centred. Dragging is
 * turned off, and removing the row is left to subclasses.
 */
package com.telsadex.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe a row left or right to delete it; subclasses do the delete in onSwiped. A red background
 * with a delete icon is drawn behind the row while it moves.
 */
abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * May be null if the drawable cannot be loaded; the icon is then skipped and only the red
     * strip is drawn.
     */
    private val deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)
    private val background = ColorDrawable(Color.parseColor("#f44336"))

    /**
     * Returning false, with no drag directions given to the superclass, means rows are never
     * reordered.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // Example: a row swiped right by dX = 80 gets red from its left edge to left + 80; swiped
        // left by -80, from right - 80 to right.
        if (dX > 0) {
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        } else if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        } else {
            // Empty bounds for a row at rest, so the shared drawable does not repaint an earlier
            // frame's strip.
            background.setBounds(0, 0, 0, 0)
        }
        background.draw(c)

        deleteIcon?.let { icon ->
            val margin = (itemView.height - icon.intrinsicHeight) / 2
            val top = itemView.top + margin
            val bottom = top + icon.intrinsicHeight
            if (dX > 0) {
                icon.setBounds(itemView.left + margin, top, itemView.left + margin + icon.intrinsicWidth, bottom)
                icon.draw(c)
            } else if (dX < 0) {
                icon.setBounds(itemView.right - margin - icon.intrinsicWidth, top, itemView.right - margin, bottom)
                icon.draw(c)
            }
        }
        // super moves the row by dX and dY, which the painting above follows.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
