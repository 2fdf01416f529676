/*
 * Callback through which the date picker sends the chosen date as a string.
 */
package com.telsadex.date_picker

interface OrderDateListener {
    fun onDateSelected(date: String)
}
