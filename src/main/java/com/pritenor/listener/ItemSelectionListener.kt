/*
 * Callback that reports which item was chosen, by its integer position.
 */
package com.pritenor.listener

interface ItemSelectionListener {
        fun onItemSelected(position: Int)
}
