/*
 * Stand-in for the 12-hour "time picked" listener of the renamed classic-material time picker whose
 * other parts are in the tree (com.jalravo.classicmaterialtimepicker; resembles michaldrabik's
 * OnTime12PickedListener): onTimePicked(time) receives the picked time.
 */
package com.jalravo.classicmaterialtimepicker;

import com.jalravo.classicmaterialtimepicker.model.CmtpTime12;

public interface OnTime12PickedListener {
    void onTimePicked(CmtpTime12 time);
}
