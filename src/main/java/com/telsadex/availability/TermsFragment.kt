/*
 * Shows one of two terms texts fetched through ProviderApi.getTermsAndConditions. The isRegister
 * argument is read in onActivityCreated before loadTerms starts the request. It decides which
 * field of the reply fills the content view: conditionLogin when true, conditionTermsProvider
 * otherwise.
 */
package com.telsadex.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.terms.TermsResponse
import com.telsadex.network.ProviderApi
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TermsFragment : BaseContentFragment() {

    lateinit var mainApi: ProviderApi
    lateinit var sharedPrefManager: PreferencesStore
    /**
     * Defaults to false, so with no arguments or no "isRegister" key the provider terms are shown.
     */
    private var isRegister: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Read before loadTerms so that the flag is set by the time the reply is handled.
        arguments?.let {
            isRegister = it.getBoolean("isRegister", false)
        }

        setupToolbar()
        loadTerms()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_terms, container, false)

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.terms_and_conditions)

        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    fun loadTerms() {
        mainApi.getTermsAndConditions().enqueue(object : Callback<TermsResponse> {

            override fun onResponse(
                call: Call<TermsResponse>,
                response: Response<TermsResponse>
            ) {

                // Any exception while handling the reply is caught and dropped, and the content
                // view keeps its previous text.
                try {
                    val terms = response.body()
                    if (terms != null) {
                        when {
                            // Only a body with value "1" updates the text; a null body or any
                            // other value leaves it unchanged.
                            terms.value.equals("1") -> {

                                if (isRegister){
                                    requireView().findViewById<TextView>(ViewIds.tvContent).text =
                                        terms.data?.conditionLogin
                                }else{
                                    requireView().findViewById<TextView>(ViewIds.tvContent).text =
                                        terms.data?.conditionTermsProvider
                                }

                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }

            // On failure the content view is left as it was.
            override fun onFailure(
                call: Call<TermsResponse>,
                t: Throwable
            ) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
