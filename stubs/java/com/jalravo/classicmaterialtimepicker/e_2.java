/*
 * Stand-in for the 12-hour "time picked" listener of the renamed classic-material time picker whose
 * other parts are in the tree (com.jalravo.classicmaterialtimepicker; resembles michaldrabik's
 * OnTime12PickedListener). The in-tree code names it e_2 with the callback a(time); kept.
 */
package com.jalravo.classicmaterialtimepicker;

import com.jalravo.classicmaterialtimepicker.k.a;

public interface e_2 {
    void a(a time);
}
