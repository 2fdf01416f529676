/*
 * Stand-in for the time model of the renamed classic-material time picker whose other parts are in
 * the tree (com.jalravo.classicmaterialtimepicker; resembles michaldrabik's
 * classicmaterialtimepicker CmtpTime12): a time on the 12-hour clock, with getHour() (1-12),
 * getMinute() and getPmAm() the half of the day.
 */
package com.jalravo.classicmaterialtimepicker.model;

public class CmtpTime12 {
    /** The half of the day. */
    public enum PmAm {
        AM, PM
    }

    private final int hour;
    private final int minute;
    private final PmAm pmAm;

    public CmtpTime12(int hour, int minute, PmAm pmAm) {
        this.hour = hour;
        this.minute = minute;
        this.pmAm = pmAm;
    }

    /** The hour on the 12-hour clock, 1 to 12. */
    public int getHour() {
        return hour;
    }

    /** The minute, 0 to 59. */
    public int getMinute() {
        return minute;
    }

    /** AM or PM. */
    public PmAm getPmAm() {
        return pmAm;
    }
}
