/*
 * A FrameLayout row that inflates the cmtp_value_view layout into itself and shows one string
 * through setValue; ValueAdapter builds one of these for each row it creates.
 */
package com.jalravo.classicmaterialtimepicker.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalravo.classicmaterialtimepicker.R
import kotlinx.android.synthetic.main.cmtp_value_view.view.*

class CmtpValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the layout's views as children, which lets setValue
        // find cmtpTimeNumberValue.
        inflate(context, R.layout.cmtp_value_view, this)
        // The row spans the parent's full width, and its height follows its content.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setValue(value: String) {
        cmtpTimeNumberValue.text = value
    }
}
