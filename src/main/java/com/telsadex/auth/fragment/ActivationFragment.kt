/*
 * Lets a user confirm an account with a code sent by the server. onActivityCreated reads the
 * "user_id" argument into userId before it wires the confirm button and the resend text, so both
 * handlers always see that value. Confirm validates the code field, sends it through
 * authApi.activateAccount and passes the reply to ActivationCallback. When the server replies with
 * value "1" and a profile, the callback stores an online status and the profile, then replaces the
 * screen with LoginFragment. Both callbacks return early once the fragment's view is gone.
 */
package com.telsadex.auth.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.AuthApi
import com.telsadex.model.dto.UserStatus
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.initFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Account activation fragment.
 * Confirms the activation code, persists the session on success, and navigates back to login.
 */
@Suppress("DEPRECATION")
class ActivationFragment : BaseAuthFragment() {

    /**
     * Set only from the "user_id" argument; if the argument is missing it stays null, and the !!
     * unwraps in both request methods then throw NullPointerException.
     */
    private var userId: String? = null

    /**
     * Every lateinit field here must be injected before any click or callback runs; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var repository: AppRepository
    @Inject lateinit var authApi: AuthApi
    @Inject lateinit var validation: FormValidator
    @Inject lateinit var loadingProgress: LoadingButtonHelper
    @Inject lateinit var sharedPrefManager: PreferencesStore

    /**
     * Runs from onActivityCreated, after the view is inflated, so requireView succeeds here and in
     * the click listeners.
     */
    private fun bindConfirmButton() {
        requireView().findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            // The code field is checked with validateEmailNotEmpty; a false result sends no
            // request and leaves the screen as it is.
            if (validation.validateEmailNotEmpty(requireView().findViewById<EditText>(ViewIds.etActivationCode))) {
                submitActivationCode()
            }
        }
        // The resend link skips validation and needs only userId.
        requireView().findViewById<TextView>(ViewIds.tvDidNotReceiveCode).setOnClickListener { resendActivationCode() }
    }

    private fun submitActivationCode() {
        // Passes true to put the button into its loading state; ActivationCallback passes false on
        // both success and failure, so any new exit path must do the same.
        loadingProgress.toggleButtonProgress(
            requireView().findViewById<Button>(ViewIds.btnConfirm),
            requireView().findViewById<LinearLayout>(ViewIds.btnProgress),
            true
        )
        // The code is sent exactly as typed, with no trimming.
        val code = requireView().findViewById<EditText>(ViewIds.etActivationCode).text.toString()
        // enqueue returns at once; on Android, Retrofit delivers the reply on the main thread, so
        // the callback can touch views.
        authApi.activateAccount(userId!!, code).enqueue(ActivationCallback())
    }

    /** Resends the activation code. */
    private fun resendActivationCode() {
        // view? passes null instead of throwing if the view is already gone.
        loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), true)
        authApi.resendCode(userId!!).enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                if (view == null) return
                loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)
                // A null body, as Retrofit returns for a non-2xx response, shows nothing;
                // otherwise the server message is shown whatever the value is.
                response.body()?.let { body ->
                    if (body.value == "1") {
                        Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            // This path has no view check, but the view? lookup keeps it from throwing after the
            // view is destroyed.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)
            }
        })
    }

    /** Stores the online status and the confirmed profile. */
    private fun persistSession(profile: Profile) {
        // Only the string "online" is written to the status object before both records are
        // inserted.
        val status = UserStatus().apply { this.userStatus = "online" }
        repository.insertStatus(status)
        repository.insertUser(profile)
    }

    /**
     * The cast throws if the fragment is not attached to an AuthActivity; initFragment receives
     * the tag "login_fragment".
     */
    private fun showLoginFragment() {
        (activity as AuthActivity).initFragment(LoginFragment(), "login_fragment")
    }

    /**
     * An inner class so it can read view and the fragment's injected helpers.
     */
    private inner class ActivationCallback : Callback<ProfileResponse> {
        override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
            // Nothing to show once the user has left the screen.
            if (view == null) return
            loadingProgress.toggleButtonProgress(
                requireView().findViewById<Button>(ViewIds.btnConfirm),
                requireView().findViewById<LinearLayout>(ViewIds.btnProgress),
                false
            )
            // Example: value "1" with data saves the profile and leaves the screen; "1" with null
            // data only resets the button; "0" shows the message; any other value does nothing.
            response.body()?.let { body ->
                when (body.value) {
                    "1" -> body.data?.let { profile ->
                        CoroutineScope(Dispatchers.Main).launch {
                            // The session is stored before the login fragment is shown. The
                            // fragment transaction and the keyboard need the main thread; the
                            // repository does its own writes on Dispatchers.IO.
                            persistSession(profile)
                            // Runs after persistSession has been called, and the keyboard is
                            // hidden afterwards.
                            showLoginFragment()
                            hideFragmentKeyboard(this@ActivationFragment)
                        }
                    }
                    "0" -> Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                    else -> {}
                }
            }
        }
        /**
         * A network failure only resets the button; the user gets no message.
         */
        override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
            if (view == null) return
            loadingProgress.toggleButtonProgress(
                requireView().findViewById<Button>(ViewIds.btnConfirm),
                requireView().findViewById<LinearLayout>(ViewIds.btnProgress),
                false
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false so the inflater does not attach the view; the fragment manager adds it to
        // the container.
        return inflater.inflate(R.layout.fragment_activation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view already exists here, so userId is read first and the buttons are bound next.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userId = arguments?.getString("user_id")
        bindConfirmButton()
    }
}
