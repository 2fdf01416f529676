/*
 * Signs in with the entered phone or email and password together with a Firebase instance-id
 * token. A click runs validateInputs, then fetchTokenAndLogin, then performLogin, and finally
 * handleLoggedInUser for a successful result. The button shows progress from the start of the
 * token fetch until the request returns, fails, or the token fetch fails. A profile whose
 * enterEmployee contains "false" is saved and reported to the host through LoginCompleteListener;
 * any other profile opens AccountsFragment with its user id. The host activity must implement
 * LoginCompleteListener.
 */
package com.telsadex.accounts.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.AuthApi
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.addFragmentWithBack
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddAccountFragment : BaseLoginFragment() {

    @Inject
    lateinit var authApi: AuthApi

    @Inject
    lateinit var repository: AppRepository

    @Inject
    lateinit var validation: FormValidator

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    /**
     * Set from the host context in onAttach; null only before the fragment is attached.
     */
    private var loginListener: LoginCompleteListener? = null
    /**
     * Starts empty and is filled by the token fetch's success callback just before performLogin
     * reads it.
     */
    private var token = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_account, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host activity does not implement
        // LoginCompleteListener.
        loginListener = context as LoginCompleteListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindLoginButton()
    }

    private fun bindLoginButton() {
        requireView().findViewById<Button>(ViewIds.btnLogin).setOnClickListener { validateInputs() }
    }

    private fun validateInputs() {
        // The password is checked only after the phone/email field passes, and the token fetch
        // starts only when both checks pass.
        if (validation.validateEmailNotEmpty(requireView().findViewById(ViewIds.etPhoneNumber))) {
            if (validation.validatePassword(requireView().findViewById(ViewIds.etPassword))) {
                fetchTokenAndLogin()
            }
        }
    }

    private fun fetchTokenAndLogin() {
        loadingProgress.toggleButtonProgress(requireView().findViewById<Button>(ViewIds.btnLogin), requireView().findViewById<LinearLayout>(ViewIds.btnProgress), true)
        // getInstance().instanceId returns a Play services Task that completes asynchronously with
        // the token.
        val task = FirebaseInstanceId.getInstance().instanceId
        // Registering with the activity ties this listener to it, so the listener is removed when
        // the activity stops.
        task.addOnSuccessListener(requireActivity(), com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.iid.InstanceIdResult> {
            this.token = it.token
            performLogin()
        })
        // On failure the button only leaves its loading state; no message is shown.
        task.addOnFailureListener(com.google.android.gms.tasks.OnFailureListener {
            loadingProgress.toggleButtonProgress(requireView().findViewById<Button>(ViewIds.btnLogin), requireView().findViewById<LinearLayout>(ViewIds.btnProgress), false)
        })
    }

    private fun performLogin() {
        // Progress is switched on again here, so the button stays in its loading state for the
        // whole request.
        loadingProgress.toggleButtonProgress(requireView().findViewById<Button>(ViewIds.btnLogin), requireView().findViewById<LinearLayout>(ViewIds.btnProgress), true)

        authApi.signIn(
                requireView().findViewById<EditText>(ViewIds.etPhoneNumber).text.toString(),
                requireView().findViewById<EditText>(ViewIds.etPassword).text.toString(),
                token, "android", "kyan", false
        ).enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // Nothing to show once the user has left the screen.
                if (view == null) return
                // Progress is cleared before the body is inspected, so every response, even one
                // with a null body, restores the button.
                loadingProgress.toggleButtonProgress(requireView().findViewById<Button>(ViewIds.btnLogin), requireView().findViewById<LinearLayout>(ViewIds.btnProgress), false)
                val result = response.body()
                result?.let {
                    // Code 419: clear the stored user and restart at the auth screen
                    if (it.code.contains("419")) {
                        Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                        sharedPrefManager.userID = null
                        startActivity(Intent(activity, AuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                        activity?.finish()
                    } else {
                        // "0" shows the server message, "1" and "3" both count as a login when
                        // data is present, and every other value does nothing.
                        when (it.value) {
                            "0" -> Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                            "1", "3" -> result.data?.let { it1 -> handleLoggedInUser(it1) }
                            else -> {}
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ProfileResponse>, throwable: Throwable) {
                if (view == null) return
                // The view check keeps requireView from running after the view is destroyed.
                loadingProgress.toggleButtonProgress(requireView().findViewById<Button>(ViewIds.btnLogin), requireView().findViewById<LinearLayout>(ViewIds.btnProgress), false)
            }
        })
    }

    private fun handleLoggedInUser(user: Profile) {
        // Example: "false" saves the user and completes the login, while a null enterEmployee
        // compares as null == true, which is false, so it opens the account list.
        if (user.enterEmployee?.contains("false") == true) {
            saveUser(user)
            loginListener?.onLoginComplete()
        } else {
            val bundle = Bundle()
            // AccountsFragment reads this "user_id" key in onActivityCreated and needs it to load
            // its list.
            bundle.putString("user_id", user.userId)
            (activity as MainActivity).addFragmentWithBack(AccountsFragment(), bundle, "employee_accounts_fragment")
        }
        // Runs in both branches, so the keyboard is hidden whether login completes or the account
        // list opens.
        hideFragmentKeyboard()
    }

    private fun saveUser(user: Profile) {
        repository.insertSavedUser(user)
    }
}
