/*
 * Shows a language picker. After it makes the status bar white with light icons and inflates the
 * layout, each of two views stores "ar" or "en" in PreferencesStore when tapped and then opens the
 * auth screen. The stored value is what SplashActivity and AuthActivity read later to choose the
 * language.
 */
package com.telsadex.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.util.ActivityWindowHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.openAuthActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChooseLanguageActivity : Hilt_ChooseLanguageActivity() {

    @Inject lateinit var statusBarSettings: ActivityWindowHelper
    @Inject lateinit var sharedPrefManager: PreferencesStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarSettings()
        setContentView(R.layout.activity_choose_language)
        setupLanguageButtons()
    }

    private fun applyStatusBarSettings() {
        statusBarSettings.setStatusBarColor(
            activity = this,
            color = ContextCompat.getColor(this, R.color.white)
        )
        statusBarSettings.setLightStatusBar(activity = this)
    }

    private fun setupLanguageButtons() {
        // The language is saved before openAuthActivity, so the next activity's attachBaseContext,
        // which reads it, already sees the new choice.
        findViewById<View>(ViewIds.viewArabic).setOnClickListener {
            sharedPrefManager.setLanguage("ar")
            openAuthActivity()
        }
        findViewById<View>(ViewIds.viewEnglish).setOnClickListener {
            sharedPrefManager.setLanguage("en")
            openAuthActivity()
        }
    }
}
