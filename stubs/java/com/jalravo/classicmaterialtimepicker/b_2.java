/*
 * Stand-in for the time dialog of the renamed classic-material time picker whose other parts are in
 * the tree (com.jalravo.classicmaterialtimepicker; resembles michaldrabik's CmtpTimeDialogFragment).
 * The in-tree code names it b_2, with b() = newInstance, D(hour, minute, pmAm) = setInitialTime12
 * and F(listener) = setOnTime12PickedListener; those names are kept. It shows the platform's
 * 12-hour time picker dialog at the initial time and reports the picked time to the listener.
 */
package com.jalravo.classicmaterialtimepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalravo.classicmaterialtimepicker.k.a;

public class b_2 extends DialogFragment {
    private static final String ARG_HOUR = "hour";
    private static final String ARG_MINUTE = "minute";
    private static final String ARG_PM = "pm";

    private e_2 listener;

    public static b_2 b() {
        b_2 dialog = new b_2();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /** The time shown when the dialog opens, on the 12-hour clock (hour 1-12). */
    public void D(int hour, int minute, a.b_2 pmAm) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(ARG_HOUR, hour);
        args.putInt(ARG_MINUTE, minute);
        args.putBoolean(ARG_PM, pmAm == a.b_2.PM);
        setArguments(args);
    }

    public void F(e_2 listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int hour12 = args.getInt(ARG_HOUR, 12);
        boolean pm = args.getBoolean(ARG_PM, false);
        // 12 AM is 0:xx and 12 PM is 12:xx on the 24-hour clock the platform dialog takes
        int hour24 = hour12 % 12 + (pm ? 12 : 0);
        return new TimePickerDialog(requireContext(), (view, hourOfDay, minute) -> {
            if (listener != null) {
                int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                listener.a(new a(hour, minute, hourOfDay >= 12 ? a.b_2.PM : a.b_2.AM));
            }
        }, hour24, args.getInt(ARG_MINUTE, 0), false);
    }
}
