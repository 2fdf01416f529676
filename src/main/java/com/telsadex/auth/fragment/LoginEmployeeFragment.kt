/*
 * Signs in an employee, whose id comes as a fragment argument, with the typed password and a
 * device push token. A login click validates the password, then gets the token from Firebase when
 * Google Play services are available, or from HMS on a worker thread otherwise. Each token path
 * turns on the button progress, stores the token in pushToken and then calls performLogin. The
 * login response either shows the server message or saves the profile to the repository and
 * preferences before opening the main screen. The response, network failure and token failure
 * paths turn the progress back off.
 */
package com.telsadex.auth.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.telsadex.R
import com.telsadex.network.AuthApi
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.navigation.openMainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import kotlinx.android.synthetic.main.fragment_login_employee.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginEmployeeFragment : BaseFragment() {
    lateinit var authApi: AuthApi
    lateinit var repository: AppRepository
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var validation: FormValidator

    /**
     * Read from the "employee_id" argument; performLogin asserts it with !!, so the fragment must
     * be created with that argument.
     */
    private var employeeId: String?= null
    /**
     * Set by the Firebase or HMS path just before performLogin runs; the HMS path writes it on a
     * worker thread and then posts performLogin to the UI thread.
     */
    private var pushToken: String ?= null

    lateinit var loadingProgress: LoadingButtonHelper


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_employee, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        employeeId = arguments?.getString("employee_id")
        setupListeners()

    }


    private fun setupListeners()
    {
        btnLogin.setOnClickListener {
            validateAndLogin()
        }

        tvForgetPassword.setOnClickListener {
            (activity as AuthActivity).addFragmentWithBack(ForgetPasswordFragment(), "forget_pass_fragment")
        }
    }


    private fun performLogin()
    {
        // Both !! assertions throw if the argument was missing or no token was stored, so this
        // must only be reached after a successful token fetch.
        authApi
            .loginEmployee(employeeId!!, etPassword.text.toString(), pushToken!!, "android", true)
            .enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    // Nothing to show once the user has left the screen.
                    if (view == null) return
                    // Progress is turned off before the body is inspected, so a null body or an
                    // unknown value still leaves the button usable.
                    loadingProgress.toggleButtonProgress(btnLogin, btnProgress, false)

                    response.body()?.let {
                        // Only "0" and "1" are handled; any other value does nothing beyond
                        // stopping the progress.
                        when(it.value)
                        {
                            "0" ->
                            {
                                Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                            }

                            "1" ->
                            {
                                // A "1" response is assumed to carry a profile; a null data field
                                // would throw here.
                                saveUserSession(it.data!!)
                                openMainScreen()

                                hideFragmentKeyboard()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    if (view == null) return
                    loadingProgress.toggleButtonProgress(btnLogin, btnProgress, false)
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                }
            })
    }


    private fun openMainScreen()
    {
        (activity as AuthActivity).openMainActivity()
    }


    private fun saveUserSession(profileData: Profile)
    {
        // The flag is stored as the string "true" on the profile before both repository inserts,
        // so both saved copies carry it.
        profileData.enterEmployee = "true"
        repository.insertUser(profileData)
        repository.insertSavedEmployee(profileData)

        sharedPrefManager.setUserID(profileData.userId)
        sharedPrefManager.setUserName(profileData.employeeName)
        sharedPrefManager.setEmployeeID(profileData.employeeId)
        sharedPrefManager.setEmployee(true)
    }


    private fun validateAndLogin()
    {
        // Nothing starts, and no progress is shown, unless validatePassword accepts the field.
        if (validation.validatePassword(etPassword))
        {
            if (checkPlayServices(activity))
                fetchFirebaseToken()

            else
                fetchHmsToken()
        }
    }


    private fun fetchFirebaseToken()
    {
        loadingProgress.toggleButtonProgress(btnLogin, btnProgress, true)

        // The success listener is bound to the activity, so it is dropped when the activity stops
        // and performLogin is then not called.
        FirebaseInstanceId.getInstance().instanceId

            .addOnSuccessListener(requireActivity(), OnSuccessListener<InstanceIdResult>{
                pushToken = it.token
                performLogin()
            }

        ).addOnFailureListener {
            loadingProgress.toggleButtonProgress(btnLogin, btnProgress, false)
        }
    }


    private fun fetchHmsToken()
    {
        loadingProgress.toggleButtonProgress(btnLogin, btnProgress, true)

        // HmsInstanceId.getToken blocks, so it runs here instead of on the main thread.
        object : Thread() {
            override fun run() {
                try {
                    val appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id")

                    pushToken = HmsInstanceId.getInstance(activity).getToken(appId, "HCM")
                    activity?.runOnUiThread { performLogin() }

                }catch (error: Exception){
                    // Views and toasts may only be touched on the main thread
                    activity?.runOnUiThread {
                        loadingProgress.toggleButtonProgress(btnLogin, btnProgress, false)
                        Toast.makeText(activity, getString(R.string.no_internet_connection),Toast.LENGTH_LONG).show()
                    }
                }

            }
        }.start()
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's error
     * dialog, yet still returns false, so the HMS path starts at the same time.
     */
    fun checkPlayServices(activity: Activity?): Boolean
    {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)

        if (status != ConnectionResult.SUCCESS)
        {
            if (googleApiAvailability.isUserResolvableError(status))
                googleApiAvailability.getErrorDialog(activity, status, 2404).show()

            return false
        }

        return true
    }
}
