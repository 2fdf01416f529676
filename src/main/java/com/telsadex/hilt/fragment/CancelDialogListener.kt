/*
 * A click listener that only cancels the AlertDialog it was given.
 */
package com.telsadex.hilt.fragment

import android.app.AlertDialog
import android.view.View

internal class CancelDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.cancel()
    }
}
