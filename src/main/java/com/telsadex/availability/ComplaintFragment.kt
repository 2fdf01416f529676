/*
 * Shows a complaint form whose send button runs a chain of field checks. Only if every check
 * passes does it post the stored user ID and the four field texts through ProviderApi. While the
 * call is pending the send button is switched to its progress state, and it is switched back when
 * Retrofit calls back. A reply with value "1" shows its message and leaves the screen. A reply
 * with code "419" clears the stored user ID and restarts at AuthActivity in a fresh task.
 */
package com.telsadex.availability

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.dto.ApiResponse
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComplaintFragment : BaseFormFragment() {

    lateinit var mainApi: ProviderApi
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var validation: FormValidator
    lateinit var sharedPrefManager: PreferencesStore

    /**
     * Runs after onCreateView has inflated the layout, so requireView() can find the toolbar and
     * button views here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupSendButton()
    }

    override fun onDestroy() {
        // Hides the soft keyboard before the base teardown runs, so it does not stay open over the
        // screen shown next.
        hideFragmentKeyboard()
        super.onDestroy()
    }

    private fun setupSendButton() {
        // The clicked view is ignored, and each click reads the fields afresh through
        // validateAndSubmit.
        requireView().findViewById<Button>(ViewIds.btnSend).setOnClickListener { view ->
            validateAndSubmit()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.complaints_and_suggestions)
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_complaints, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Checks run in form order and stop at the first one that returns false, so later fields are
     * not checked and no request is sent. For example, a rejected phone leaves the title and
     * content unchecked.
     */
    fun validateAndSubmit() {
        if (!validation.validateEmailNotEmpty(requireView().findViewById(ViewIds.etUserName))) {
            return
        }
        if (!validation.validatePhone(requireView().findViewById(ViewIds.etUserPhone))) {
            return
        }
        if (!validation.validateEmailNotEmpty(requireView().findViewById(ViewIds.etComplaintTitle))) {
            return
        }
        if (!validation.validateEmailNotEmpty(requireView().findViewById(ViewIds.etComplaintContent))) {
            return
        }
        submitComplaint()
    }

    private fun submitComplaint() {

        // Switches the send button to its progress view (the true flag) before the request, and
        // both callbacks below switch it back with false.
        loadingProgress.toggleButtonProgress(
            requireView().findViewById(ViewIds.btnSend),
            requireView().findViewById(ViewIds.btnProgress), true
        )

        // Field texts are read again here rather than handed over by validateAndSubmit, so they
        // are the values at send time; the user ID comes from PreferencesStore.
        mainApi.sendComplaint(
            sharedPrefManager.userID,
            requireView().findViewById<EditText>(ViewIds.etUserName).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etUserPhone).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etComplaintTitle).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etComplaintContent).text.toString(),
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                // The reply can arrive after the fragment's view is destroyed, and returning here
                // keeps requireView() from throwing on a missing view.
                if (view == null) return

                loadingProgress.toggleButtonProgress(
                    requireView().findViewById(ViewIds.btnSend),
                    requireView().findViewById(ViewIds.btnProgress), false
                )

                val result = response.body()

                // A null body, which Retrofit gives for a non-success status, only restores the
                // button and shows nothing.
                if (result != null) {
                    when {
                        // The value test and the code test below are separate when blocks, so both
                        // are checked on every body.
                        result.value.equals("1") -> {
                            Toast.makeText(
                                activity,
                                result.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Going back closes the form after a successful send.
                            activity?.onBackPressed()
                        }
                    }


                    when {
                        // Ends the session: it clears the stored user ID, then starts AuthActivity
                        // with NEW_TASK and CLEAR_TASK so the old back stack is dropped, and
                        // finishes the current activity.
                        result.code.equals("419") -> {
                            Toast.makeText(
                                activity,
                                result.message,
                                Toast.LENGTH_LONG
                            ).show()

                            sharedPrefManager.userID = null

                            Intent(activity, AuthActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(this)
                            }
                            activity?.finish()
                        }
                    }
                }
            }

            override fun onFailure(
                call: Call<ApiResponse>,
                t: Throwable
            ) {
                // Uses the same destroyed-view guard as onResponse; a failure only restores the
                // button and shows no message.
                if (view == null) return
                loadingProgress.toggleButtonProgress(
                    requireView().findViewById(ViewIds.btnSend),
                    requireView().findViewById(ViewIds.btnProgress), false
                )

            }
        })
    }

}
