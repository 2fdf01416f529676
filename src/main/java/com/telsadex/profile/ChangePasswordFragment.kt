/*
 * Screen that changes the signed-in user's password. When the activity is created, it reads an
 * optional employeeId argument and wires the toolbar back arrow and the confirm button. Confirming
 * validates the three password fields, shows a spinner on the button, and sends editPassword with
 * the stored user id. The response decides the outcome: value "1" closes the screen, value "0"
 * shows the server message, and code "419" logs the user out to AuthActivity. The four lateinit
 * collaborators must be assigned before the confirm button is tapped, because reading an unset
 * lateinit throws.
 */
package com.telsadex.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.telsadex.R
import com.telsadex.network.ProviderApi
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import kotlinx.android.synthetic.main.fragment_update_password.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordFragment : BaseFormFragment() {

    private var employeeId: String? = null
    lateinit var validation: FormValidator
    lateinit var mainApi: ProviderApi
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var loadingProgress: LoadingButtonHelper

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Optional; when the argument is missing, an empty employeeId is sent.
        employeeId = arguments?.getString("employeeId")
        setupToolbar()
        setupConfirmButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_update_password, container, false)
    }

    private fun setupToolbar() {
        tvToolbarTitle.text = getString(R.string.update_password)
        ivBack.setOnClickListener {
            hideFragmentKeyboard()
            @Suppress("DEPRECATION")
            activity?.onBackPressed()
        }
    }

    private fun setupConfirmButton() {
        btnConfirm.setOnClickListener {
            validateAndSubmit()
        }
    }

    /**
     * Checks run in field order and stop at the first failure, so the confirmation is only
     * compared once both password fields pass on their own.
     */
    fun validateAndSubmit() {
        if (!validation.validatePassword(etCurrentPassword)) return
        if (!validation.validatePassword(etNewPassword)) return
        if (!validation.validatePasswordConfirmation(
                etNewPasswordConfirmation,
                etNewPassword)) return
        submitPasswordChange()
    }

    private fun submitPasswordChange() {
        loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, true)
        // The user id must already be stored, because a null id makes the !! throw after the
        // spinner is shown and before any request is sent.
        val userId = sharedPrefManager.getUserID()!!

        val currentPassword = etCurrentPassword.text.toString()
        val newPassword = etNewPassword.text.toString()
        mainApi.editPassword(userId, employeeId.orEmpty(), currentPassword, newPassword).enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // The view can be destroyed while the request is in flight, and then the synthetic
                // view lookups have nothing to reach, so the callback returns before touching the
                // button.
                if (view == null) return
                loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, false)

                val body = response.body()
                if (body != null)
                {
                    // A body whose value is neither "1" nor "0" gets no value branch and only goes
                    // on to the 419 check.
                    if (body.value.equals("1"))
                    {
                        hideFragmentKeyboard()
                        @Suppress("DEPRECATION")
                        activity?.onBackPressed()
                    }

                    else if (body.value.equals("0"))
                    {
                        Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                    }
                    // This check does not depend on value, so a body with value "0" and code "419"
                    // shows its message twice and then logs out.
                    if (body.code.equals("419")){

                        Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()

                        // Clearing the stored id means any later getUserID() returns null.
                        sharedPrefManager.setUserID(null)

                        val intent = Intent(activity, AuthActivity::class.java)
                        // Clearing the task removes this activity's stack, so Back from the auth
                        // screen cannot return to the profile screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }

            // On failure, only the button is restored and the user sees no message.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, false)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
