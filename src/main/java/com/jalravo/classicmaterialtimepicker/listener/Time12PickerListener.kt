/*
 * Kotlin-side convenience for the time picker dialog. Each picked CmtpTime12 reaches the given
 * lambda unchanged, through a one-off OnTime12PickedListener registered with setListener.
 */
package com.jalravo.classicmaterialtimepicker.listener

import com.jalravo.classicmaterialtimepicker.CmtpTimeDialogFragment
import com.jalravo.classicmaterialtimepicker.OnTime12PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime12

/**
 * Wraps the lambda in an OnTime12PickedListener object so a plain lambda can be passed to setListener.
 */
fun CmtpTimeDialogFragment.setOnTime12PickedListener(listener: (CmtpTime12) -> Unit) {
    setListener(object : OnTime12PickedListener {
        override fun onTimePicked(time: CmtpTime12) {
            listener(time)
        }
    })
}
