/*
 * Requests a password reset for a phone number. onActivityCreated binds the confirm button, which
 * checks the phone field and sends it with the type "provider" through authApi.forgetPassword.
 * Every reply first turns the button's loading state off. A value of "1" with data pushes
 * ResetPasswordFragment onto the back stack, with the returned userId as its "user_id" argument. A
 * value of "not" shows the server message, while other values and failures only reset the button.
 */
package com.telsadex.auth.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.AuthApi
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.addFragmentWithBack
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Forgot password fragment.
 * The provider enters their phone number; on success navigates to the reset password fragment.
 */
@Suppress("DEPRECATION")
class ForgetPasswordFragment : BaseAuthFormFragment() {

    @Inject lateinit var repository: AppRepository
    @Inject lateinit var authApi: AuthApi
    @Inject lateinit var validation: FormValidator
    @Inject lateinit var loadingProgress: LoadingButtonHelper
    @Inject lateinit var sharedPrefManager: PreferencesStore

    /**
     * Called once from onActivityCreated, when requireView is available.
     */
    private fun bindSubmitButton() {
        requireView().findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            // An invalid phone number sends nothing; the click is ignored.
            if (validation.validatePhone(requireView().findViewById<EditText>(ViewIds.etPhoneNumber)))
                sendForgotRequest()
        }
    }

    /** Requests a password reset for the entered phone number with type provider. */
    private fun sendForgotRequest() {
        // true starts the loading state; both callbacks below end it with false.
        loadingProgress.toggleButtonProgress(
            requireView().findViewById<Button>(ViewIds.btnConfirm),
            requireView().findViewById<LinearLayout>(ViewIds.btnProgress),
            true
        )
        // The number is sent as typed; validatePhone decides what passes.
        val mobile = requireView().findViewById<EditText>(ViewIds.etPhoneNumber).text.toString()
        // The literal "provider" is the account type sent with every request from this screen.
        authApi.forgetPassword(mobile, "provider").enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // Nothing to show once the user has left the screen.
                if (view == null) return
                loadingProgress.toggleButtonProgress(
                    requireView().findViewById<Button>(ViewIds.btnConfirm),
                    requireView().findViewById<LinearLayout>(ViewIds.btnProgress),
                    false
                )
                // Example: value "1" with data opens the reset screen; "1" with null data, a null
                // body or any value other than "not" only resets the button.
                response.body()?.let { resp ->
                    when (resp.value) {
                        "1" -> resp.data?.let {
                            // userId may be null; it is passed on unchanged to the next screen's
                            // arguments.
                            openResetFragment(it.userId)
                            hideFragmentKeyboard(this@ForgetPasswordFragment)
                        }
                        "not" -> Toast.makeText(activity, resp.message, Toast.LENGTH_LONG).show()
                        else -> {}
                    }
                }
            }
            // Failure shows nothing; it only restores the button if the view still exists.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleButtonProgress(
                    requireView().findViewById<Button>(ViewIds.btnConfirm),
                    requireView().findViewById<LinearLayout>(ViewIds.btnProgress),
                    false
                )
            }
        })
    }

    /**
     * Uses addFragmentWithBack so back returns to this form; the cast throws if the host is not an
     * AuthActivity.
     */
    private fun openResetFragment(userId: String?) {
        val args = Bundle().apply { putString("user_id", userId) }
        (activity as AuthActivity).addFragmentWithBack(
            ResetPasswordFragment(),
            args,
            "reset_password_fragment"
        )
    }

    /**
     * Inflates the layout without attaching it; the fragment manager places it in the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forget_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binding here relies on the view created in onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindSubmitButton()
    }
}
