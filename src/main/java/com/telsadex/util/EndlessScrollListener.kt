/*
 * Turns RecyclerView scroll events into page requests: subclasses report their loading and
 * last-page state and start the fetch, and this listener decides when to ask.
 */
package com.telsadex.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Paging: when a downward scroll shows the last item, and no page is loading and the last page
 * has not been reached, loadMoreItems() asks for the next page. GridLayoutManager is a
 * LinearLayoutManager, so grids work too.
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    abstract fun isLoading(): Boolean

    abstract fun isLastPage(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolls with no forward movement on either axis, such as scrolling up or a layout pass
        // reporting 0 and 0, never load a page.
        if (dy <= 0 && dx <= 0) return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Example: 10 items with 4 visible from position 6 give 4 + 6 >= 10, so a load starts;
        // position -1 means nothing is laid out. isLoading() must turn true once loadMoreItems
        // starts, or every further scroll event calls it again.
        if (!isLoading() && !isLastPage() &&
            firstVisibleItemPosition >= 0 &&
            visibleItemCount + firstVisibleItemPosition >= totalItemCount
        ) {
            loadMoreItems()
        }
    }
}
