/*
 * Stand-in for the time model of the renamed classic-material time picker whose other parts are in
 * the tree (com.jalravo.classicmaterialtimepicker; resembles michaldrabik's
 * classicmaterialtimepicker CmtpTime12). The in-tree code names it k.a, with b() the hour (1-12),
 * c() the minute and e() the half of the day; those names are kept.
 */
package com.jalravo.classicmaterialtimepicker.k;

public class a {
    /** The half of the day (PmAm). */
    public enum b_2 {
        AM, PM
    }

    private final int hour;
    private final int minute;
    private final b_2 pmAm;

    public a(int hour, int minute, b_2 pmAm) {
        this.hour = hour;
        this.minute = minute;
        this.pmAm = pmAm;
    }

    /** The hour on the 12-hour clock, 1 to 12. */
    public int b() {
        return hour;
    }

    /** The minute, 0 to 59. */
    public int c() {
        return minute;
    }

    /** AM or PM. */
    public b_2 e() {
        return pmAm;
    }
}
