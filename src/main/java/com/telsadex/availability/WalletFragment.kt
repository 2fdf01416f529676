/*
 * Shows the user's wallet balance and offers a recharge entry point. On activity creation it sets
 * the title, wires the back and recharge buttons, and fetches the user's profile. That request
 * writes data.amount into the balance text only when the response value is "1". sharedPrefManager
 * is lateinit and must be assigned before onActivityCreated runs.
 */
package com.telsadex.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsadex.ApiClient
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.ProviderApi
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.navigation.addFragmentWithBackWithTag
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletFragment : BaseFragment2() {
    lateinit var sharedPrefManager: PreferencesStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle()
        setClickListeners()
        loadBalance()
    }


    private fun loadBalance(){
        val apiClient = ApiClient
        // ApiClient is initialised with the current activity before its API is requested. This
        // happens again on every load.
        apiClient.init(requireActivity())
        val mainApi: ProviderApi = apiClient.getMainApi()
                    // userID must be non-null, or `!!` throws before the request is sent.
                    val call: Call<ProfileResponse> = mainApi.getUserProfile(sharedPrefManager.userID!!)
                    call.enqueue(object : Callback<ProfileResponse> {
                        override fun onResponse(
                            call: Call<ProfileResponse>,
                            response: Response<ProfileResponse>
                        ) {
                            // Any exception in this block is swallowed, including requireView()
                            // failing after the view is gone. The balance then simply stays as it
                            // was.
                            try {
                                if (response.body() != null) {
                                    // Only value "1" writes the amount; any other value leaves the
                                    // balance text untouched.
                                    if (response.body()?.value == "1") {

                                        requireView().findViewById<TextView>(ViewIds.tvBalance).text =
                                            response.body()!!.data?.amount
                                    }

                                }

                            } catch (e: Exception) {

                            }
                        }

                        // A network failure leaves the balance text as inflated from the layout.
                        override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {

                        }

                    })


    }
    private fun setClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
        // Pushes RechargeWalletFragment with no arguments under its tag, so back returns to this
        // screen.
        requireView().findViewById<Button>(ViewIds.btnRecharge).setOnClickListener {
            (activity as MainActivity).addFragmentWithBackWithTag(RechargeWalletFragment(),null, "recharege_fragment")
        }
    }

    private fun setToolbarTitle() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.wallet)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
