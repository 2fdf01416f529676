/*
 * Resets a user's password with a code and then signs the user in. A button click validates the
 * code and password fields. resetPassword then sends userId, code and new password through AuthApi
 * while the button shows progress, and saveUser stores a successful reply before the main activity
 * opens. The "user_id" argument, read in onActivityCreated, must be present before the first
 * submit.
 */
package com.telsadex.auth.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.telsadex.R
import com.telsadex.network.AuthApi
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.openMainActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reset_password.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordFragment : BaseResetFragment() {

    @Inject
    lateinit var validation: FormValidator

    @Inject
    lateinit var authApi: AuthApi

    @Inject
    lateinit var repository: AppRepository

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    private var userId: String? = null

    private fun setupConfirmButton() {
        btnConfirm.setOnClickListener {
            validateAndSubmit()
        }
    }

    /**
     * Checks run in order and stop at the first failure, so later fields are not checked. The
     * confirmation is compared against etPassword.
     */
    private fun validateAndSubmit() {
        if (!validation.validateEmailNotEmpty(etValidationCode)) return
        if (!validation.validatePassword(etPassword)) return
        if (!validation.validatePasswordConfirmation(
                etConfirmPassword,
                etPassword
            )
        ) return
        resetPassword()
    }

    private fun resetPassword() {
        // Progress is turned on before the request and off in both onResponse and onFailure, so
        // the button is restored whatever the outcome.
        loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, isLoading = true)
        val forgetCode = etValidationCode.text.toString()
        val password = etPassword.text.toString()

        authApi.confirmPassword(userId!!, forgetCode, password)
            .enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, isLoading = false)

                    val item = response.body()
                    item?.let {
                        // Value "0" only shows the server message. Value "1" shows it, stores the
                        // returned profile and moves on to the main activity. Any other value, or
                        // a null body, does nothing beyond stopping progress.
                        when (item.value) {
                            "0" -> Toast.makeText(activity, item.message, Toast.LENGTH_LONG).show()
                            "1" -> {
                                Toast.makeText(activity, item.message, Toast.LENGTH_LONG).show()
                                // saveUser runs before navigateAfterReset, so the preferences
                                // already hold the user id when the main activity is opened.
                                saveUser(item.data!!)
                                navigateAfterReset()
                                hideFragmentKeyboard(this@ResetPasswordFragment)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, isLoading = false)
                }
            })
    }

    private fun navigateAfterReset() {
        (activity as AuthActivity).openMainActivity()
    }

    /**
     * Employee data is stored only when enterEmployee contains "true". A profile with "true" also
     * saves the employee id and flag. With "false" or null, only the user and user id are stored,
     * and any earlier employee values stay as they were.
     */
    fun saveUser(user: Profile) {
        repository.insertUser(user)
        sharedPrefManager.setUserID(user.userId)
        if (user.enterEmployee?.contains("true") == true) {
            sharedPrefManager.setEmployeeID(user.employeeId)
            sharedPrefManager.setEmployee(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userId = arguments?.getString("user_id")
        setupConfirmButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }
}
