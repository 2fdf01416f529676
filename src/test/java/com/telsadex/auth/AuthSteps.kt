/*
 * Shared steps for the sign-in screens. openSignIn resets the backend, keeps it in backend for the
 * tests' checks, and passes the language picker. The AuthActivity extensions read whichever
 * fragment is in R.id.container. The View extensions type and tap on the fragment's views.
 * toastAfter captures the toast an action causes. The two Geocoder shadows give a lookup that
 * always answers or always fails, selected per test through @Config.
 */
package com.telsadex.auth

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.backend.Main
import com.telsadex.ui.activity.AuthActivity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.util.Locale

/** The user's steps on the sign-in screens, shared by the auth and location tests. */
object AuthSteps {
    /**
     * Set by openSignIn; reading it before that throws.
     */
    lateinit var backend: Main

    /** From the app's start (the backend back at its seed): the language picker (English), then the sign-in screen. */
    fun openSignIn(): AuthActivity {
        backend = AppHost.backend()
        AppHost.launch()
        AppHost.followStartedActivity()!!.findViewById<View>(ViewIds.viewEnglish).performClick()
        return AppHost.followStartedActivity() as AuthActivity
    }

    /** The screen on top of the auth container once [tag] (if given) is there and laid out. */
    fun AuthActivity.top(tag: String? = null): View {
        // Waits until the fragment in the container has a view and, when a tag is given, has that
        // tag. If the wait runs out, the current top is returned anyway, so the next step fails on
        // its views.
        AppHost.waitUntil {
            val f = supportFragmentManager.findFragmentById(R.id.container)
            f?.view != null && (tag == null || f.tag == tag)
        }
        return supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    }

    fun AuthActivity.topFragment(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun View.tap(id: Int) = findViewById<View>(id).performClick()

    /** Taps the row showing [text] (the first clickable view holding it), waiting for it to show. */
    fun View.tapText(text: String) {
        var found: View? = null
        fun walk(v: View) {
            // Depth-first with an exact text match; the first match in layout order wins, and
            // later ones are ignored.
            if (found == null && v is TextView && v.text.toString() == text) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        AppHost.waitUntil { walk(this); found != null }
        var v: View = found ?: throw AssertionError("no \"$text\" on screen")
        // Climbs from the text to the nearest ancestor that has a click listener, which may be the
        // text view itself.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    fun signIn(auth: AuthActivity, phone: String, password: String) {
        val login = auth.top("login_fragment")
        login.type(ViewIds.etPhoneNumber, phone)
        login.type(ViewIds.etPassword, password)
        login.tap(ViewIds.btnLogin)
    }

    /** The message the app toasts after [action]. */
    fun toastAfter(action: () -> Unit): String? {
        // Clears earlier toasts, so only a toast shown by this action can be returned.
        ShadowToast.reset()
        action()
        // Returns null if no toast appears within the default wait.
        AppHost.waitUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }
}

/** The device's geocoder (Robolectric's answers nothing): an address line naming the coordinates. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply {
            this.latitude = latitude
            this.longitude = longitude
            // For example, 24.7 and 46.7 give "Near 24.7000, 46.7000". Locale.US keeps the decimal
            // point a dot.
            setAddressLine(0, String.format(Locale.US, "Near %.4f, %.4f", latitude, longitude))
        })
}

/** The device's geocoder without a network: every lookup fails. */
@Implements(Geocoder::class)
class OfflineGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = throw IOException("grpc failed")
}
