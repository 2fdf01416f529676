/*
 * Chooses where the app starts after a one-second splash. It checks, in order, whether a language
 * is stored, whether the repository returns a profile and whether a user id is stored. Depending
 * on the result, it opens the language picker, the auth screen or MainActivity. For MainActivity,
 * extras from the launching intent are copied according to its "key" extra, and the new task
 * replaces the current one. The splash finishes itself on every path.
 */
package com.telsadex.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.telsadex.R
import com.telsadex.model.profile.Profile
import com.telsadex.repository.AppRepository
import com.telsadex.util.ActivityWindowHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.openAuthActivity
import com.telsadex.navigation.openChooseLanguageActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject lateinit var statusBarSettings: ActivityWindowHelper
    @Inject lateinit var repository: AppRepository
    @Inject lateinit var sharedPrefManager: PreferencesStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarSettings()
        setContentView(R.layout.activity_splash)
        // Dispatchers.Main keeps startActivity and finish on the main thread, while delay suspends
        // without blocking it.
        CoroutineScope(Dispatchers.Main).launch {
            destination()
        }
    }

    suspend fun destination() {
        delay(1000)

        // With no saved language the user goes to the picker first; the return skips the profile
        // load and the later finish.
        if (sharedPrefManager.getLanguage() == null) {
            openChooseLanguageActivity()
            finish()
            return
        }

        val profile = loadUserProfile()
        // A null profile also leads to the language picker, not to the auth screen, even when a
        // language is already stored.
        if (profile == null) {
            openChooseLanguageActivity()
        } else {
            val userId = sharedPrefManager.getUserID()
            if (userId == null) {
                openAuthActivity()
            } else {
                val intent = Intent(this, MainActivity::class.java)

                // Example: for key "orderAdvertise", a present userAdvertiseId is forwarded as
                // "orderId"; without it, the launcher's own "orderId" is forwarded. An unknown key
                // copies no extras, but the key itself is still passed on.
                if (this.intent.hasExtra("key")) {
                    when (this.intent.getStringExtra("key")) {
                        "message" -> {
                            intent.putExtra("reciverId", this.intent.getStringExtra("reciverId"))
                            intent.putExtra("senderId", this.intent.getStringExtra("senderId"))
                        }

                        "order" -> {
                            intent.putExtra("orderId", this.intent.getSerializableExtra("orderId"))
                        }

                        "orderAdvertise" -> {
                            if (this.intent.hasExtra("userAdvertiseId")) {
                                intent.putExtra("orderId", this.intent.getSerializableExtra("userAdvertiseId"))
                            } else {
                                intent.putExtra("orderId", this.intent.getSerializableExtra("orderId"))
                            }
                        }
                    }

                    intent.putExtra("key", this.intent.getStringExtra("key"))
                }

                // Assigning flags replaces any existing flags before NEW_TASK is added; CLEAR_TASK
                // only takes effect together with NEW_TASK, so MainActivity becomes the root of a
                // cleared task.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                startActivity(intent)
            }
        }
        // Reached from the picker, auth and main branches alike, so the splash does not stay on
        // the back stack.
        finish()
    }

    /**
     * destination treats a null result as having no profile.
     */
    suspend fun loadUserProfile(): Profile? {
        return repository.getUserData()
    }

    private fun applyStatusBarSettings() {
        statusBarSettings.setStatusBarColor(
            activity = this,
            color = ContextCompat.getColor(this, R.color.white)
        )
        statusBarSettings.setLightStatusBar(activity = this)
    }
}
