/*
 * Hosts the sign-in flow. Before the context is attached, it reads the saved language, falling
 * back to "ar", and wraps the base context through LocalizationApplicationDelegate so resources
 * load in that language. onCreate inflates the layout, calls applyLanguage with the same fallback
 * and shows LoginFragment under the tag "login_fragment". Picked locations and loading callbacks
 * are routed to fragments this activity looks up by container id or by tag.
 */
package com.telsadex.ui.activity

import android.content.Context
import android.os.Bundle
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.google.android.gms.maps.model.LatLng
import com.telsadex.R
import com.telsadex.location.SearchLocationFragment
import com.telsadex.auth.fragment.AccountTypeFragment
import com.telsadex.auth.fragment.LoadingListener
import com.telsadex.auth.fragment.LoginFragment
import com.telsadex.auth.fragment.RegisterFragment
import com.telsadex.hilt.fragment.AddOrderDeliveryFragment
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.initFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity(), SearchLocationFragment.LocationPickListener,
    LoadingListener {

    lateinit var sharedPrefManager: PreferencesStore

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so the store has to be created here; onCreate
        // then reuses this same instance.
        sharedPrefManager = PreferencesStore(newBase)
        val localeHelper = LocalizationApplicationDelegate()
        val language: String = sharedPrefManager.getLanguage() ?: "ar"
        localeHelper.setDefaultLanguage(newBase, language)
        super.attachBaseContext(localeHelper.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        applyLanguage(sharedPrefManager.getLanguage() ?: "ar")
        initFragment(LoginFragment(), "login_fragment")
    }

    override fun onLocationPicked(latLng: LatLng) {
        // Only a RegisterFragment or an AddOrderDeliveryFragment in R.id.container receives the
        // pick; any other fragment, or an empty container, drops it.
        when (val currentFragment = supportFragmentManager.findFragmentById(R.id.container)) {
            is RegisterFragment -> currentFragment.onLocationPicked(latLng)
            is AddOrderDeliveryFragment -> currentFragment.onLocationPicked(latLng)
        }
    }

    override fun setLoading(display: Boolean) {
        // The display flag is ignored, so true and false both ask the "account_type_fragment"
        // fragment to go back; the nullable cast makes this a no-op when no fragment has that tag.
        val accountTypeFragment = supportFragmentManager.findFragmentByTag("account_type_fragment")
        (accountTypeFragment as AccountTypeFragment?)?.goBack()
    }
}
