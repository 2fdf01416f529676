/*
 * Shows a date picker that starts on today and blocks earlier days, and reports the chosen date to
 * the hosting activity as text. The activity must implement OrderDateListener, because onAttach
 * casts it to that type before any date can be set.
 */
package com.telsadex.date_picker

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    lateinit var orderDateListener: OrderDateListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // OrderDateListener.
        orderDateListener = activity as OrderDateListener
    }

    /**
     * DatePicker months are zero-based, so the code adds 1. Numbers are not zero-padded, so month
     * 2 and day 5 produce "year-3-5".
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) = orderDateListener.onDateSelected("$year-${month + 1}-$dayOfMonth")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 0)

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val picker =
            DatePickerDialog(
                requireActivity(),
                this,
                year,
                month,
                day
            )
        val now = calendar.time
        // minDate is set to the current moment, so days before today cannot be picked.
        picker.datePicker.minDate = now.time
        return picker
    }
}
