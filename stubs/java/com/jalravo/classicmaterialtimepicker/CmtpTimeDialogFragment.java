/*
 * Stand-in for the time dialog of the renamed classic-material time picker whose other parts are in
 * the tree (com.jalravo.classicmaterialtimepicker; resembles michaldrabik's CmtpTimeDialogFragment):
 * newInstance() makes one, setInitialTime12(hour, minute, pmAm) sets the time it opens at and
 * setListener(listener) the listener. It shows the platform's 12-hour time picker dialog at the
 * initial time and reports the picked time to the listener.
 */
package com.jalravo.classicmaterialtimepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalravo.classicmaterialtimepicker.model.CmtpTime12;

public class CmtpTimeDialogFragment extends DialogFragment {
    private static final String ARG_HOUR = "hour";
    private static final String ARG_MINUTE = "minute";
    private static final String ARG_PM = "pm";

    private OnTime12PickedListener listener;

    public static CmtpTimeDialogFragment newInstance() {
        CmtpTimeDialogFragment dialog = new CmtpTimeDialogFragment();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /** The time shown when the dialog opens, on the 12-hour clock (hour 1-12). */
    public void setInitialTime12(int hour, int minute, CmtpTime12.PmAm pmAm) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(ARG_HOUR, hour);
        args.putInt(ARG_MINUTE, minute);
        args.putBoolean(ARG_PM, pmAm == CmtpTime12.PmAm.PM);
        setArguments(args);
    }

    public void setListener(OnTime12PickedListener listener) {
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
                listener.onTimePicked(new CmtpTime12(hour, minute, hourOfDay >= 12 ? CmtpTime12.PmAm.PM : CmtpTime12.PmAm.AM));
            }
        }, hour24, args.getInt(ARG_MINUTE, 0), false);
    }
}
