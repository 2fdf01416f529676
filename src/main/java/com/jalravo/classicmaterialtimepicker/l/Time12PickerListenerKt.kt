package com.jalravo.classicmaterialtimepicker.l

import com.jalravo.classicmaterialtimepicker.b_2
import com.jalravo.classicmaterialtimepicker.e_2
import com.jalravo.classicmaterialtimepicker.k.a

/**
 * Wraps the lambda in an e_2 object so a plain lambda can be passed to F.
 */
fun b_2.setOnTime12PickedListener(listener: (a) -> Unit) {
    F(object : e_2 {
        override fun a(time: a) {
            listener(time)
        }
    })
}
