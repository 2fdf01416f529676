/*
 * Shows a form for adding an employee, checks the name, phone and password fields, then sends them
 * along with the saved user ID through the provider API. When the response body reports success,
 * the new profile is handed to the host activity's AddEmployeeListener and the screen is popped.
 * Code 419 clears the stored user ID and restarts at AuthActivity. The listener is bound in
 * onAttach, and the click handlers are bound in onActivityCreated, after the view is inflated.
 */
package com.telsadex.addemployee

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.auth.AuthResponse
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * AddEmployeeFragment, this class is responsible to Add new Employee
 * */
class AddEmployeeFragment : BaseFragment() {
    var listener: AddEmployeeListener? = null
        /**
         * Only onAttach assigns it, so callers can read the listener but cannot replace it.
         */
        private set
    lateinit var mainApi: ProviderApi
    lateinit var loadingProgress: LoadingButtonHelper

    //       shared Preference to save data local
    lateinit var sharedPrefManager: PreferencesStore

    //      validate mobile and password
    lateinit var validation: FormValidator


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_employee, container, false)
    }

    /**
     * save Employee
     *
     * */
    private fun saveEmployee() {
        // The progress bar is shown before the request and hidden again in both callbacks.
        loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), true)
        val id = sharedPrefManager.userID
        val name = requireView().findViewById<EditText>(ViewIds.etEmployeeName).text.toString()
        val phone = requireView().findViewById<EditText>(ViewIds.etPhoneNumber).text.toString()
        val email = requireView().findViewById<EditText>(ViewIds.etEmail).text.toString()
        val password = requireView().findViewById<EditText>(ViewIds.etPassword).text.toString()

        // The user ID is forced non-null, so this throws if it is null, for example after the 419
        // branch has cleared it.
        mainApi.addProviderEmployee(id!!, name, phone, email, password)
            .enqueue(object : Callback<AuthResponse> {
                override fun onResponse(
                    call: Call<AuthResponse>,
                    response: Response<AuthResponse>
                ) {
                    // The view may already be destroyed when the callback arrives, so the progress
                    // lookup goes through view?. and quietly does nothing then.
                    loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)
                    response.body()?.let {
                        // These are substring checks, not equality checks, and they are not
                        // exclusive, so one body could trigger more than one branch.
                        if (it.value.contains("1")) {
                            // A success body must carry data, or the forced unwrap throws.
                            listener?.onEmployeeAdded(it.data!!)
                            activity?.onBackPressed()
                        }
                        if (it.code.contains("404")) {
                            Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                        }
                        if (it.code.contains("419")) {
                            // Clearing the ID signs the user out before the login screen opens.
                            sharedPrefManager.userID = null
                            val intent = Intent(activity, AuthActivity::class.java)
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                            // return to the signed-out screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }

                }

                // A network failure only hides the progress bar and shows no message.
                override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                    loadingProgress.toggleVisibility(view?.findViewById<ProgressBar>(ViewIds.progress), false)

                }
            })
    }

    /**
     * bind On Cilck Listener for fragment
     */
    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                hideFragmentKeyboard(this@AddEmployeeFragment)
                activity?.onBackPressed()
            }

        })
        requireView().findViewById<Button>(ViewIds.btnAdd).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                validateAndSubmit()
            }

        })
    }


    /**
     * setupToolbar
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).apply {
            text = getString(R.string.add_new_employee)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This runs after onCreateView, so requireView finds the inflated layout.
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        bindClickListeners()
    }

    override fun onDestroy() {
        hideFragmentKeyboard(this)
        super.onDestroy()
    }


    /**
     * On Attach for fragment
     *
     *  @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The cast uses the host activity, not the context passed in, and a mismatch is
            // rethrown with a clearer message.
            listener = activity as AddEmployeeListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement AddEmployeeListener")
        }

    }

    /**
     * validate And Submit for fragment
     */
    fun validateAndSubmit() {
        // The checks run in order and stop at the first failure: name, then phone, then password.
        // The email field is not checked here.
        if (validation.validateEmailNotEmpty(requireView().findViewById(ViewIds.etEmployeeName))) {
            if (validation.validateNumber(requireView().findViewById(ViewIds.etPhoneNumber))) {
                if (validation.validatePassword(requireView().findViewById(ViewIds.etPassword))) {
                    saveEmployee()
                }
            }
        }
    }

}
