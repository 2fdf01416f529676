/*
 * Tests sign-up and location picking through the sign-up form and the profile form. openRegister
 * goes from the login screen through the account-type choice to the form, and fillForm fills
 * everything but the location and the terms. deviceAt sets the device's last GPS fix, which must
 * happen before openPicker opens the picker. pick taps until the picker closes, and DeviceGeocoder
 * turns the chosen point into the address text the assertions expect. The checks read the account
 * the backend stored, so each field is traced from form to server.
 */
package com.telsadex.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.AppHost
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.auth.AuthSteps.backend
import com.telsadex.auth.AuthSteps.openSignIn
import com.telsadex.auth.AuthSteps.signIn
import com.telsadex.auth.AuthSteps.tap
import com.telsadex.auth.AuthSteps.tapText
import com.telsadex.auth.AuthSteps.toastAfter
import com.telsadex.auth.AuthSteps.top
import com.telsadex.auth.AuthSteps.topFragment
import com.telsadex.auth.AuthSteps.type
import com.telsadex.auth.fragment.RegisterFragment
import com.telsadex.backend.account
import com.telsadex.location.SearchLocationFragment
import com.telsadex.profile.UpdateProfileFragment
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

/** Jobs 5 (sign-up) and 8 (picking a location), through the sign-up form and the profile form. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class SignUpAndLocationTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * type is the id of the account-type tile to tap.
     */
    private fun openRegister(type: Int): Pair<AuthActivity, View> {
        val auth = openSignIn()
        auth.top("login_fragment").tap(ViewIds.tvRegister)
        auth.top("account_type_fragment").tap(type)
        return auth to auth.top("register_fragment")
    }

    /** Everything but the location and the terms; the city is the first one (Riyadh). */
    private fun fillForm(form: View, phone: String) {
        form.type(ViewIds.etCommercialArabicName, "مخبز النخيل")
        form.type(ViewIds.etCommercialEnName, "Palm Bakery")
        form.type(ViewIds.etPhoneNumber, phone)
        form.type(ViewIds.etEmail, "palm@example.com")
        form.type(ViewIds.etKayanPassword, "palm1234")
        form.type(ViewIds.etEmployeePassword, "staff1234")
        form.type(ViewIds.etCommercialRegistrationNo, "4030201")
        // Sub-departments are rows found by their text, not views with ids.
        form.tapText("Seafood")
        val city = form.findViewById<Spinner>(ViewIds.spCity)
        // Waits until the city adapter has more than one entry, because position 1 is selected.
        // The backend later expects cityId 1.
        AppHost.waitUntil { (city.adapter?.count ?: 0) > 1 }
        city.setSelection(1)
    }

    /** Opens the picker from [opener] (location permission granted), and returns once it shows. */
    private fun openPicker(host: androidx.fragment.app.FragmentActivity, opener: View): View {
        // Permissions are granted before the tap, so the picker opens without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        opener.tap(ViewIds.ivLocation)
        AppHost.waitUntil { host.supportFragmentManager.findFragmentById(R.id.container).let { it is SearchLocationFragment && it.view != null } }
        return host.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    }

    /** Taps Pick until the picker has a point and closes. */
    private fun pick(host: androidx.fragment.app.FragmentActivity, picker: View) =
        assertTrue(AppHost.waitUntil { picker.tap(ViewIds.btnPick); host.supportFragmentManager.findFragmentById(R.id.container) !is SearchLocationFragment })

    /** The device's last known fix, as the [host] screen's location service reports it. */
    private fun deviceAt(host: Activity, latitude: Double, longitude: Double) {
        // The fix is set on the LocationManager of the given screen and stamped with the current
        // time.
        val manager = shadowOf(host.getSystemService(Activity.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
    }

    @Test
    fun aProviderSignsUpWithPictureAndLocationThenActivatesAndSignsIn() {
        val (auth, form) = openRegister(ViewIds.kayanContainer)
        fillForm(form, "0500000999")
        deviceAt(auth, 24.7, 46.7)
        pick(auth, openPicker(auth, form))
        // The text comes from DeviceGeocoder for the device's fix.
        assertEquals("Near 24.7000, 46.7000", form.findViewById<TextView>(ViewIds.txLocation).text.toString())
        form.tap(ViewIds.ivUser)
        // Tapping the picture starts a pick intent. Its result, a file URI of an 8×8 PNG, is
        // handed back to the activity as the gallery's answer.
        val gallery = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, gallery.action)
        val picture = File(app.cacheDir, "palm.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(auth).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        form.findViewById<CheckBox>(ViewIds.cbTerms).isChecked = true
        form.tap(ViewIds.btnRegister)

        val activation = auth.top("activation_fragment")
        val account = backend.account("0500000999")!!
        activation.type(ViewIds.etActivationCode, account["activationCode"].asString)
        activation.tap(ViewIds.btnConfirm)
        signIn(auth, "0500000999", "palm1234")
        assertTrue(AppHost.followStartedActivity() is MainActivity)

        // The name is stored as an array of the Arabic name, then the English one.
        assertEquals("[\"مخبز النخيل\",\"Palm Bakery\"]", account["name"].toString())
        assertEquals("kyan", account["userType"].asString)
        assertEquals("[\"12\"]", account["subDepartmentIds"].toString())
        assertEquals("1", account["cityId"].asString)
        assertEquals(24.7, account["latitude"].asDouble, 1e-9)
        assertEquals("Near 24.7000, 46.7000", account["address"].asString)
        assertEquals(4030201L, account["commercialNo"].asLong)
        assertEquals("staff1234", account["passwordEmployee"].asString)
        // The backend stored the uploaded picture under its files path.
        assertTrue(account["image"].asString.startsWith("/files/"))
    }

    @Test
    fun aNewMainDepartmentDropsTheSubDepartmentsPickedUnderTheOldOne() {
        val (auth, form) = openRegister(ViewIds.kayanContainer)
        fillForm(form, "0500000998")
        // Choosing main department 1 drops the sub-department fillForm picked, so only the one
        // tapped next is sent.
        form.findViewById<Spinner>(ViewIds.spMainDepartment).setSelection(1)
        form.tapText("Cakes")
        deviceAt(auth, 24.7, 46.7)
        pick(auth, openPicker(auth, form))
        form.findViewById<CheckBox>(ViewIds.cbTerms).isChecked = true
        form.tap(ViewIds.btnRegister)
        auth.top("activation_fragment")
        val account = backend.account("0500000998")!!
        // The new main department is the one stored.
        assertEquals("2", account["departmentId"].asString)
        assertEquals("[\"21\"]", account["subDepartmentIds"].toString())
    }

    @Test
    fun theSignUpFormIsCheckedHereThenByTheServer() {
        val (auth, form) = openRegister(ViewIds.kayanContainer)
        deviceAt(auth, 21.5, 39.2)
        // the departments are in: their first selection clears the sub-department label
        AppHost.waitUntil { form.findViewById<RecyclerView>(ViewIds.rvSubDepartment).childCount > 0 }
        form.type(ViewIds.etCommercialArabicName, "مخبز")
        form.type(ViewIds.etCommercialEnName, "Bakery")
        form.tap(ViewIds.btnRegister)
        // Register with no sub-department picked puts the error on the sub-department label.
        assertEquals(app.getString(R.string.required_field), form.findViewById<TextView>(ViewIds.tvSupDepartment).error.toString())
        // Uses a number that is already registered, so only the server can reject the final
        // attempt.
        fillForm(form, "0500000100")
        pick(auth, openPicker(auth, form))
        // The employee password is made equal to the main password, which the form rejects once
        // the terms are accepted.
        form.type(ViewIds.etEmployeePassword, "palm1234")
        assertEquals(app.getString(R.string.you_must_aggree_on_terms), toastAfter { form.tap(ViewIds.btnRegister) })
        form.findViewById<CheckBox>(ViewIds.cbTerms).isChecked = true
        assertEquals(app.getString(R.string.kayan_password_cant_equal_employee), toastAfter { form.tap(ViewIds.btnRegister) })
        form.type(ViewIds.etEmployeePassword, "staff1234")
        // A registration number with non-digits is rejected on the form.
        form.type(ViewIds.etCommercialRegistrationNo, "40-30")
        form.tap(ViewIds.btnRegister)
        assertEquals(app.getString(R.string.enter_number_only), form.findViewById<EditText>(ViewIds.etCommercialRegistrationNo).error.toString())
        form.type(ViewIds.etCommercialRegistrationNo, "4030201")
        // Only when every check on the form passes is the request sent, and the server refuses the
        // used phone number.
        assertEquals("This phone number is already used", toastAfter { form.tap(ViewIds.btnRegister) })
    }

    @Test
    fun aPlaceFoundByNameIsHandedBackToTheSignUpForm() {
        // Opens the picker without setting a device fix; the point comes from the name search.
        val (auth, form) = openRegister(ViewIds.productiveFamiliesContainer)
        val picker = openPicker(auth, form)
        picker.type(ViewIds.etDestination, "kingdom")
        picker.tapText("Kingdom Centre")
        pick(auth, picker)
        assertTrue(auth.topFragment() is RegisterFragment)
        // The coordinates of the found place go through DeviceGeocoder into the form's label.
        assertEquals("Near 24.7114, 46.6744", form.findViewById<TextView>(ViewIds.txLocation).text.toString())
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun aPointPickedWhileTheGeocoderIsOfflineLeavesTheAddressLabelAsItWas() {
        // Runs with OfflineGeocoder, which makes every address lookup fail.
        val (auth, form) = openRegister(ViewIds.productiveFamiliesContainer)
        val label = form.findViewById<TextView>(ViewIds.txLocation).text.toString()
        deviceAt(auth, 24.7, 46.7)
        pick(auth, openPicker(auth, form))
        assertTrue(auth.topFragment() is RegisterFragment)
        // After a failed lookup the form is back on top, and its label keeps the text it had
        // before.
        assertEquals(label, form.findViewById<TextView>(ViewIds.txLocation).text.toString())
    }

    @Test
    fun theDeviceLocationIsHandedBackToTheProfileForm() {
        signIn(openSignIn(), "0500000100", "secret100")
        val main = AppHost.followStartedActivity() as MainActivity
        deviceAt(main, 26.4, 50.1)
        // Opens the bottom navigation's fifth tab, the one holding the profile entry.
        main.findViewById<ViewGroup>(ViewIds.bottomNavigation).getChildAt(4).performClick()
        AppHost.waitUntil { main.findViewById<View>(ViewIds.updateProfileContainer) != null }
        main.findViewById<View>(ViewIds.updateProfileContainer).performClick()
        AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("profile_fragment")?.view != null }
        main.supportFragmentManager.findFragmentByTag("profile_fragment")!!.requireView().tap(ViewIds.ivEditUserData)
        AppHost.waitUntil { main.supportFragmentManager.findFragmentByTag("update_profile_fragment")?.view != null }
        val profile = main.supportFragmentManager.findFragmentByTag("update_profile_fragment") as UpdateProfileFragment
        // Here the picker is opened from the profile form in MainActivity, whose container the
        // picker then occupies.
        pick(main, openPicker(main, profile.requireView()))
        assertEquals("Near 26.4000, 50.1000", profile.requireView().findViewById<TextView>(ViewIds.txLocation).text.toString())
    }
}
