/*
 * Stand-in for com.akexorcist.localizationactivity.ui.LocalizationActivity of akexorcist's
 * Localization library (com.akexorcist:localization 1.2.x, not served here): an AppCompatActivity
 * whose base context carries the stored language, and which switches to a newly set language by
 * storing it and recreating itself.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

public abstract class LocalizationActivity extends AppCompatActivity {
    private final LocalizationApplicationDelegate delegate = new LocalizationApplicationDelegate();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(delegate.attachBaseContext(newBase));
    }

    /**
     * Stores the language and, when the screen shows another one, recreates the activity in it.
     * Calling it with the language already shown does nothing, so it is safe in onCreate.
     */
    public void applyLanguage(String language) {
        LocalizationApplicationDelegate.setLanguage(this, language);
        String shown = getResources().getConfiguration().getLocales().get(0).getLanguage();
        if (!shown.equals(LocalizationApplicationDelegate.getLocale(this).getLanguage())) {
            recreate();
        }
    }

    /** Same as applyLanguage. */
    public void setLocale(String language) {
        applyLanguage(language);
    }
}
