package com.telsadex

import android.content.Context
import android.content.res.Configuration
import c.a.a.a.c_2
import com.telsadex.util.PreferencesStore
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {
    private val localeHelper = c_2()

    /**
     * The stored language is read from base because the application context isn't usable yet.
     */
    override fun attachBaseContext(base: Context) {
        val preferencesStore = PreferencesStore(base)
        val localeKey = preferencesStore.getLanguage()
        // Any stored key other than "en", including null or empty, selects Arabic.
        localeHelper.e(base, if (localeKey != "en") Locale("ar") else Locale("en"))
        super.attachBaseContext(localeHelper.a(base))
    }

    override fun getApplicationContext(): Context {
        return localeHelper.b(super.getApplicationContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeHelper.c(this)
    }

}
