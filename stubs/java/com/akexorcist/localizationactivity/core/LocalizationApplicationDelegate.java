/*
 * Stand-in for com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate of
 * akexorcist's Localization library (com.akexorcist:localization 1.2.x, not served here).
 * Keeps the default language and the chosen one in shared preferences and applies the
 * chosen one (else the default) to the contexts it is handed.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationApplicationDelegate {
    private static final String PREFERENCES = "localization_activity";
    private static final String KEY_DEFAULT = "default_language";
    private static final String KEY_LANGUAGE = "language";

    /** The language used when none was chosen through LocalizationActivity. */
    public void setDefaultLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_DEFAULT, language).apply();
    }

    public void setDefaultLanguage(Context context, Locale locale) {
        setDefaultLanguage(context, locale.getLanguage());
    }

    /** A context like base whose resources use the stored language. */
    public Context attachBaseContext(Context base) {
        Locale locale = getLocale(base);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /** The application context itself, with its resources switched to the stored language. */
    public Context getApplicationContext(Context applicationContext) {
        applyTo(applicationContext);
        return applicationContext;
    }

    /** Re-applies the stored language after a configuration change reset it. */
    public void onConfigurationChanged(Context context) {
        applyTo(context);
    }

    /** Records the language chosen by the user; it takes precedence over the default. */
    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /** The chosen language, else the default one, else the system's. */
    public static Locale getLocale(Context context) {
        SharedPreferences prefs = preferences(context);
        String language = prefs.getString(KEY_LANGUAGE, prefs.getString(KEY_DEFAULT, null));
        return language == null ? Locale.getDefault() : new Locale(language);
    }

    private static void applyTo(Context context) {
        Locale locale = getLocale(context);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
