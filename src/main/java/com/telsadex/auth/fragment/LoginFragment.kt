/*
 * Logs the user in from a form of a phone or email field and a password field. A valid form first
 * gets a push token: from Firebase when Google Play services report success, otherwise from HMS on
 * a worker thread. The token is stored in the `token` field, and only then is `performLogin`
 * called to send it with the credentials. The sign-in response decides what happens next: the user
 * is sent back to a fresh `AuthActivity`, shown a message, taken into the app, shown an
 * employee-accounts screen, or shown an activation screen. The login button's progress state is
 * switched on when the token fetch starts and switched off on each failure or response path.
 */
package com.telsadex.auth.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.huawei.hms.aaid.HmsInstanceId
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.navigation.openMainActivity
import com.telsadex.network.AuthApi
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import javax.inject.Inject

/**
 * Its dependencies are injected, so they are only usable once injection has run on the fragment.
 */
class LoginFragment : BaseFragment2() {

    @Inject
    lateinit var authApi: AuthApi

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var validation: FormValidator

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    @Inject
    lateinit var repository: AppRepository

    /**
     * Written by `fetchFirebaseToken` or by the HMS worker thread, and read by `performLogin`. It
     * stays empty until one of those fetches succeeds.
     */
    private var token: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_login, container, false)


    /**
     * Listeners are attached here rather than in `onCreateView`, because `requireView()` throws
     * until the inflated view has been returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setClickListeners()
    }


    /**
     * `&&` short-circuits, so `validatePassword` runs only when the first field passes. A bad
     * first field leaves the password unchecked on that tap.
     */
    private fun attemptLogin() {
        val emailValid = validation.validateEmailNotEmpty(requireView().findViewById(ViewIds.etPhoneNumber))


        if (emailValid && validation.validatePassword(requireView().findViewById(ViewIds.etPassword))){
            // A false result, including one that just opened the Play services error dialog, sends
            // the login through HMS instead.
            if (checkPlayServices(activity))
                fetchFirebaseToken()
            else
                fetchHmsToken()
        }

    }


    private fun setClickListeners() {
        requireView().findViewById<Button>(ViewIds.btnLogin).setOnClickListener {
            attemptLogin()
        }

        requireView().findViewById<TextView>(ViewIds.tvRegister).setOnClickListener {
            (activity as AuthActivity).addFragmentWithBack(
                AccountTypeFragment(),
                "account_type_fragment"
            )
            // These run after the next screen is pushed, so the login fields carry no error marks
            // or focus when the user comes back.
            requireView().findViewById<EditText>(ViewIds.etPassword).error = null
            requireView().findViewById<EditText>(ViewIds.etPhoneNumber).error = null
            requireView().findViewById<EditText>(ViewIds.etPassword).clearFocus()
            requireView().findViewById<EditText>(ViewIds.etPhoneNumber).clearFocus()
        }

        requireView().findViewById<TextView>(ViewIds.tvForgetPassword).setOnClickListener {
            (activity as AuthActivity).addFragmentWithBack(
                ForgetPasswordFragment(),
                "forget_pass_fragment"
            )
            requireView().findViewById<EditText>(ViewIds.etPassword).error = null
            requireView().findViewById<EditText>(ViewIds.etPhoneNumber).error = null
            requireView().findViewById<EditText>(ViewIds.etPassword).clearFocus()
            requireView().findViewById<EditText>(ViewIds.etPhoneNumber).clearFocus()
        }

    }



    /**
     * Sends whatever text is in the two fields at call time, plus the current `token`. The
     * progress call is repeated here for the HMS path, where it is already on.
     */
    private fun performLogin() {

        loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), true)

        authApi.signIn(
            requireView().findViewById<EditText>(ViewIds.etPhoneNumber).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etPassword).text.toString(),
            token,
            "android",
            "kyan",
            true
        ).enqueue(object : retrofit2.Callback<ProfileResponse> {

            override fun onResponse(call: retrofit2.Call<ProfileResponse>, response: retrofit2.Response<ProfileResponse>) {
                // Nothing to show once the user has left the screen.
                if (view == null) return
                // Progress is reset before the body is examined, so it is cleared even when the
                // body is null.
                loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), false)

                val body: ProfileResponse? = response.body()
                // With Retrofit, `body()` is null for non-2xx responses. In that case only the
                // progress reset above takes effect and no message appears.
                if (body != null) {
                    // This is a substring check, so any code containing "419" matches. The stored
                    // user id is cleared and `AuthActivity` restarts in a new task with the old
                    // task cleared.
                    if (body.code.contains("419")) {
                        Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                        sharedPrefManager.setUserID(null)
                        val intent = Intent(activity, AuthActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        activity?.finish()
                    } else
                        when (body.value) {
                            "0" ->
                                Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()

                            "1", "3" -> body.data?.let { navigateAfterLogin(it) }

                            "2" -> openActivation(body.data!!) // need to activate
                        }
                }
            }

            // A network or parse failure only resets the progress; no message is shown.
            override fun onFailure(call: retrofit2.Call<ProfileResponse>, throwable: Throwable) {
                if (view == null) return
                loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), false)
            }
        })
    }

    /**
     * For value "1" or "3". Only an `enterEmployee` containing "false" logs straight in. A null
     * value gives `null == true`, which is false, so it falls to the accounts screen like any
     * other value.
     */
    private fun navigateAfterLogin(profile: Profile) {

        if (profile.enterEmployee?.contains("false") == true) {
            saveUserData(profile)
            (activity as AuthActivity).openMainActivity()
            // `finishAffinity` closes this activity and those below it in the task, so back does
            // not return to login.
            requireActivity().finishAffinity()
        }

        else {
            val bundle = Bundle()
            bundle.putString("user_id", profile.userId)

            (activity as AuthActivity).addFragmentWithBack(
                EmployeeAccountsFragment(),
                bundle,
                "accounts_fragment"
            )
        }

        // Runs after either branch, so the keyboard is hidden whether the app opens or another
        // fragment is pushed.
        hideFragmentKeyboard(this)
    }

    /**
     * For value "2". The response's `data` is force-unwrapped by the caller, so a null there
     * throws before this runs.
     */
    private fun openActivation(profile: Profile) {

        val bundle = Bundle()
        bundle.putString("user_id", profile.userId)

        (activity as AuthActivity).addFragmentWithBack(
            ActivationFragment(),
            bundle,
            "activation_fragment"
        )
    }


    /**
     * The profile is written to both repository tables before the preferences are set.
     */
    private fun saveUserData(profile: Profile) {
        repository.insertUser(profile)
        repository.insertSavedUser(profile)

        sharedPrefManager.setUserID(profile.userId)
        sharedPrefManager.setUserName(profile.providerName)

        if (profile.enterEmployee?.contains("true") == true) {
            sharedPrefManager.setEmployeeID(profile.employeeId)
            sharedPrefManager.setEmployee(true)
        }
    }


    private fun fetchFirebaseToken(){

        loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), true)

        // Play services Tasks call listeners added after completion too, so adding them after
        // fetching the task misses no result.
        val task = FirebaseInstanceId.getInstance().instanceId
        task.addOnSuccessListener(object : com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.iid.InstanceIdResult> {
            override fun onSuccess(instanceIdResult: com.google.firebase.iid.InstanceIdResult) {
                // The token is assigned before `performLogin` reads it.
                token = instanceIdResult.token
                performLogin()
            }
        })

        task.addOnFailureListener(object : com.google.android.gms.tasks.OnFailureListener {
            override fun onFailure(e: Exception) {
                Toast.makeText(
                    activity,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()

                loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), false)
            }

        })

    }


    /**
     * Returns true only for `ConnectionResult.SUCCESS`. For a user-resolvable error it also shows
     * the platform's error dialog with request code 2404, but still returns false.
     */
    fun checkPlayServices(activity: Activity?): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 2404).show()
            }

            return false
        }
        return true
    }

    @SuppressLint("StaticFieldLeak")
    private fun fetchHmsToken(){

        loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), true)

        // The config lookup and `getToken` run on a plain thread, so they stay off the main
        // thread. UI work is posted back with `runOnUiThread`.
        object : Thread() {
            override fun run() {
                try {
                    val appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(activity).getString("client/app_id")
                    token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM")
                    // `performLogin` is posted after `token` is assigned on this thread. If
                    // `activity` is null by then, nothing is posted and the progress state is left
                    // on.
                    activity?.runOnUiThread { performLogin() }
                } catch (e: Exception) {
                    // Any exception from the config lookup or `getToken` lands here; it is logged
                    // with its string form only.
                    Log.i("LoginFragment", "run: $e")
                    // views and toasts must be touched on the main thread
                    activity?.runOnUiThread {
                        loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnLogin), requireView().findViewById(ViewIds.btnProgress), false)
                        Toast.makeText(
                            activity,
                            getString(R.string.no_internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            }
        }.start()

    }
}
