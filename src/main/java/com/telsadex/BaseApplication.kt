/*
 * An Application class that applies the user's saved language through a localization delegate,
 * both when its base context is attached and to every application context it returns. The
 * HiltAndroidApp annotation makes it Hilt's entry point.
 */
package com.telsadex

import android.content.Context
import android.content.res.Configuration
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.telsadex.util.PreferencesStore
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {
    private val localeHelper = LocalizationApplicationDelegate()

    override fun attachBaseContext(base: Context) {
        val preferencesStore = PreferencesStore(base)
        // Any stored value other than "en" selects Arabic, so only two locales can result; the
        // default is set before the base context is wrapped, so the wrapped context picks it up.
        val localeKey = preferencesStore.getLanguage()
        localeHelper.setDefaultLanguage(base, if (localeKey != "en") Locale("ar") else Locale("en"))
        super.attachBaseContext(localeHelper.attachBaseContext(base))
    }

    override fun getApplicationContext(): Context {
        return localeHelper.getApplicationContext(super.getApplicationContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the application to the delegate so it can reapply the chosen locale after a
        // system configuration change.
        localeHelper.onConfigurationChanged(this)
    }

}
