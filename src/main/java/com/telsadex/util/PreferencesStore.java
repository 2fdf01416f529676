/*
 * Reads and writes the signed-in account's ids, name, employee flag and the app language in one
 * private SharedPreferences file. Every setter commits through apply(), so a get right after sees
 * the new value while the disk write finishes in the background.
 */
package com.telsadex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account and the chosen language, kept in SharedPreferences. Every value is null
 * (false for the employee flag) until it is stored; setting null removes it.
 */
public class PreferencesStore {

    /**
     * Every instance opens this same file name, so all of them read and write the same values.
     */
    private static final String PREFS_NAME = "telsadex_prefs";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EMPLOYEE_ID = "employee_id";
    private static final String KEY_EMPLOYEE = "is_employee";

    /**
     * Obtained once in the constructor; the platform hands out one shared instance per file name,
     * so stores built from different contexts see each other's writes.
     */
    private final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null removes the key instead of storing a value, so the getter's null default comes back;
     * for example setUserID(null) then getUserID() returns null.
     */
    private void putString(String key, String value) {
        if (value == null) {
            // Each call opens its own editor, so two setters in a row are two separate apply()
            // commits.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, null);
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    public String getUserID() {
        return preferences.getString(KEY_USER_ID, null);
    }

    public void setUserID(String userID) {
        putString(KEY_USER_ID, userID);
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, null);
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public String getEmployeeID() {
        return preferences.getString(KEY_EMPLOYEE_ID, null);
    }

    public void setEmployeeID(String employeeID) {
        putString(KEY_EMPLOYEE_ID, employeeID);
    }

    public boolean isEmployee() {
        // False both when the flag was never stored and when it was stored as false; the two cases
        // cannot be told apart.
        return preferences.getBoolean(KEY_EMPLOYEE, false);
    }

    public void setEmployee(boolean employee) {
        // The flag always stays stored once set; only the string values have a removal path.
        preferences.edit().putBoolean(KEY_EMPLOYEE, employee).apply();
    }
}
