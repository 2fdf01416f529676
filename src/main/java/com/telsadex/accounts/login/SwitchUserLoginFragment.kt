/*
 * Logs in a saved employee by password, using the employee id passed in the "employee_id"
 * argument. A click validates the password, switches the login button to a progress indicator,
 * fetches a Firebase instance id token and only then sends loginEmployee with that token as the
 * device id. A "1" reply stores the profile as a saved employee and tells the host through
 * LoginCompleteListener. The button is restored in each token or request callback that runs while
 * the view exists.
 */
package com.telsadex.accounts.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import com.telsadex.R
import com.telsadex.network.AuthApi
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


class SwitchUserLoginFragment : BaseLoginFragment2() {

    //region properties
    //employee id passed as argument
    private var employeeId: String? = null
    //fcm token sent with the login request
    private var fcmToken: String? = null
    //listener to listen to successful login
    private var callback: LoginCompleteListener? = null
    @Inject
    lateinit var authApi: AuthApi
    @Inject
    lateinit var loadingProgress: LoadingButtonHelper
    @Inject
    lateinit var sharedPrefManager: PreferencesStore
    @Inject
    lateinit var repository: AppRepository
    @Inject
    lateinit var validation: FormValidator
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?
        , savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_swithch_user_login_employee, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument leaves this null, and submitLogin's employeeId!! then throws.
        employeeId = arguments?.getString("employee_id")
        setupLoginButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LoginCompleteListener, or this cast throws when the
        // fragment attaches.
        callback = context as LoginCompleteListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //region setup
    //setup login button
    private fun setupLoginButton() {
        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener {
            validateAndLogin()
        }
    }

    //only enter login credentials if successfully validated
    private fun validateAndLogin() {
        // A failed validation leaves the button untouched and sends nothing.
        validation.validatePassword(requireView().findViewById(R.id.etPassword)).let {
            if (it) {
                requestFcmTokenThenLogin()
            }
        }
    }


    @Suppress("DEPRECATION")
    private fun requestFcmTokenThenLogin() {
        // Progress starts before the token request, and each later callback turns it off.
        requireView().findViewById<Button>(R.id.btnLogin)
            .let { loadingProgress.toggleButtonProgress(it, requireView().findViewById(R.id.btnProgress), true) }

        val task = FirebaseInstanceId.getInstance().instanceId
        // Scoped to the activity, so the listener is dropped when it stops; the token is stored
        // before submitLogin reads it with !!.
        task.addOnSuccessListener(requireActivity()) {
            fcmToken = it.getToken()
            submitLogin()
        }
        // Only the button is restored; no message is shown for a token failure.
        task.addOnFailureListener {
            requireView().findViewById<Button>(R.id.btnLogin).run {
                loadingProgress.toggleButtonProgress(this, requireView().findViewById(R.id.btnProgress), false)
            }
        }
    }

    private fun submitLogin() {
        // savedeviceId is always false from this screen, and the FCM token also serves as the
        // device id.
        authApi.loginEmployee(
            employeeId = employeeId!!,
            password = requireView().findViewById<EditText>(R.id.etPassword).text.toString(),
            deviceID = fcmToken!!,
            deviceType = "android",
            savedeviceId = false
        ).enqueue(
            object : Callback<ProfileResponse> {
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    if (view == null) return
                    requireView().findViewById<Button>(R.id.btnLogin)
                        .run { loadingProgress.toggleButtonProgress(this, requireView().findViewById(R.id.btnProgress), false) }
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {

                    // Nothing to show once the user has left the screen.
                    if (view == null) return
                    requireView().findViewById<Button>(R.id.btnLogin)
                        .run { loadingProgress.toggleButtonProgress(this, requireView().findViewById(R.id.btnProgress), false) }


                    // A null body, as Retrofit gives for an error status, ends here with only the
                    // button restored; values other than "1" and "0" also do nothing.
                    response.body()?.let { profileResponse ->
                        when (profileResponse.value) {
                            "1" -> {
                                // data!! assumes a successful reply always carries a profile, and
                                // the profile is saved before the listener runs.
                                saveLoginData(profileResponse.data!!)
                                callback?.onLoginComplete()
                                hideFragmentKeyboard()
                            }

                            "0" -> {
                                Toast.makeText(
                                    activity,
                                    profileResponse.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        )
    }

    private fun saveLoginData(profile: Profile) {
        // Sets enterEmployee to "true" before insertSavedEmployee, as the account switch screen
        // does for employee replies.
        profile.enterEmployee = "true"
        repository.insertSavedEmployee(profile)
    }
    //endregion


}
