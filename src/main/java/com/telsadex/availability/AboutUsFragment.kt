/*
 * Shows the application's about page: a toolbar with a title and back button, and a text body
 * filled from the provider API's terms response. After the activity is created, setupToolbar binds
 * the toolbar, then loadAboutContent sends the request and writes the returned text in its
 * callback. Both look views up through requireView, so they depend on onCreateView having inflated
 * the layout first.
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
import com.telsadex.network.ProviderApi
import com.telsadex.model.terms.TermsResponse
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutUsFragment : BaseToolbarFragment() {
    lateinit var mainApi: ProviderApi
    lateinit var sharedPrefManager: PreferencesStore

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.about_the_application)
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }
    }

    fun loadAboutContent() {
        // enqueue sends the request off the calling thread, and on Android Retrofit delivers the
        // callback on the main thread, so the TextView can be set directly.
        mainApi.getTermsAndConditions().enqueue(object : Callback<TermsResponse> {
            override fun onResponse(call: Call<TermsResponse>, response: Response<TermsResponse>) {
                val body = response.body()
                if (body != null) {
                    // Only a body whose value field equals "1" updates the text. A null body or
                    // any other value leaves the view as it was.
                    if (body.value.equals("1")) {
                        try {
                            // requireView throws IllegalStateException if the view is gone when
                            // the response arrives. The surrounding catch absorbs that.
                            requireView().findViewById<TextView>(ViewIds.tvContent).text = body.data?.informationAboutProviderApp
                        } catch (ex: Exception) {
                        }
                    }
                }
            }

            override fun onFailure(call: Call<TermsResponse>, t: Throwable) {
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        loadAboutContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }
}
