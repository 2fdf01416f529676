/*
 * Lets the user send a new order, enquiry or complaint, with Arabic and English descriptions, for
 * one client. Arguments are read once the activity exists and set the title; the add button then
 * puts itself into its progress state and sends the request. The response restores the button,
 * then either asks the host to reload or, for an expired session, sends the user back to sign in.
 * The host activity must implement ReloadListener.
 */
package com.telsadex.hilt.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.chat.ReloadListener
import com.telsadex.model.dto.ApiResponse
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.FormValidator
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddOrderFragment : BaseFormFragment() {
    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var userSession: FormValidator

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper
    /**
     * Comes from the "type" argument; it selects the title and is sent unchanged with the request.
     */
    private var orderType: String? = null
    /**
     * Read from the "clientId" argument; sending fails with a NullPointerException if it was not
     * supplied.
     */
    private var clientId: String? = null
    /**
     * Set in onAttach from the host activity, which is used as the reload target after a
     * successful send.
     */
    private var callback: ReloadListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_add_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments must be read first, since setTitleForType switches on orderType.
        readArguments()
        setTitleForType()
        setupClickListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // ReloadListener.
        callback = context as ReloadListener
    }

    fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<Button>(ViewIds.btnAdd).setOnClickListener {
            startSubmit()
        }
    }


    private fun sendAddOrderRequest() {
        // Both userID and clientId are asserted non-null, and the two descriptions are read from
        // the fields at send time, so an empty field is sent as an empty string.
        mainApi.confirmOrder(
            sharedPrefManager.userID!!,
            clientId!!,
            sharedPrefManager.employeeID,
            orderType,
            requireView().findViewById<EditText>(ViewIds.etOrderDescriptionInArabic).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etOrderDescriptionInEn).text.toString(),
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>, response: Response<ApiResponse>,
            ) {
                // Any exception in here, such as requireView throwing once the view is gone, is
                // caught so that a late response cannot crash the app.
                try {
                    // Puts the button back first, whatever the response holds.
                    loadingProgress.toggleButtonProgress(
                        requireView().findViewById<Button>(
                            ViewIds.btnAdd
                        ), requireView().findViewById(ViewIds.btnProgress), false
                    )
                    val body = response.body()

                    body?.let {
                        // On success the host's reload pops this screen and refreshes the chat
                        // under it, so the chat shows the new entry.
                        if (it.value == "1"){
                            Toast.makeText(activity, it.message, Toast.LENGTH_SHORT)
                                .show()
                            callback?.reload()

                        }
                        // A code of "419" clears the stored userID and opens AuthActivity in a
                        // new, cleared task, so back cannot return to this screen.
                        if (it.code == "419") {
                            Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                            sharedPrefManager.userID = null
                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }
                } catch (e: Exception) {
                }

            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // The view may be destroyed before the failure arrives, and requireView would then
                // throw.
                if (view == null) return
                loadingProgress.toggleButtonProgress(
                    requireView().findViewById<Button>(ViewIds.btnAdd),
                    requireView().findViewById<LinearLayout>(ViewIds.btnProgress), false
                )
            }
        })
    }

    /**
     * The button switches to its progress state before the request and returns to normal in
     * onResponse or onFailure.
     */
    private fun startSubmit() {
        loadingProgress.toggleButtonProgress(
            requireView().findViewById<Button>(
                ViewIds.btnAdd
            ), requireView().findViewById(ViewIds.btnProgress), true
        )
        sendAddOrderRequest()
    }

    private fun readArguments() {
        orderType = arguments?.getString("type")
        clientId = arguments?.getString("clientId")
    }

    private fun setTitleForType() {
        // Both title views get the same string; any type other than these three leaves the
        // layout's titles as they are.
        when (orderType) {
            "enquiry" -> {
                requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.inquiries_details)
                requireView().findViewById<TextView>(ViewIds.tvArabicTitle).text = getString(R.string.inquiries_details)
            }
            "order" -> {
                requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.order_details)
                requireView().findViewById<TextView>(ViewIds.tvArabicTitle).text = getString(R.string.order_details)
            }
            "complaint" -> {
                requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.complaint_details)
                requireView().findViewById<TextView>(ViewIds.tvArabicTitle).text = getString(R.string.complaint_details)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
