/*
 * Shows a form for a new section with Arabic and English names, checks that both names are filled
 * in, then sends them with the stored user id to the server in an asynchronous call. onCreateView
 * inflates the layout before onActivityCreated sets the toolbar title and attaches the button
 * listener, so the synthetic view lookups find real views. When the call returns, the progress
 * indicator is hidden and a toast is shown, and only a server value of "1" leaves the screen.
 */
package com.telsadex.injection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.telsadex.R
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.android.synthetic.main.fragment_add_section.*

class AddSectionFragment : HiltBaseFragmentA() {

    
    lateinit var sharedPrefManager: PreferencesStore
    
    lateinit var mainApi: ProviderApi

    // This runs after onCreateView, so bindToolbar and setupListeners can reach the inflated
    // views.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindToolbar()
        setupListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_section, container, false)
    }

    // The Arabic field is checked first, so if both fields are empty only the Arabic one gets the
    // error and focus. A name made only of spaces counts as not empty.
    private fun setupListeners(){
        btnAdd.setOnClickListener {
            // check ar section name
            if (etSectionAr.text.toString().isEmpty()) {
                etSectionAr.error = getString(R.string.required_field)
                etSectionAr.requestFocus()
            }
            // check en section name
            else if (etSectionEn.text.toString().isEmpty()) {
                etSectionEn.error = getString(R.string.required_field)
                etSectionEn.requestFocus()
            }
            // add section
            else addSection()
        }
    }

    private fun bindToolbar(){
        tvToolbarTitle.text = getString(R.string.add_section)

    }


    // The names are read from the fields when the call is sent, not when the button was first set
    // up.
    private fun addSection(){

        progress.visibility = View.VISIBLE
        val userId = sharedPrefManager.userID!!
        val sectionNameEn = etSectionEn.text.toString()
        val sectionNameAr = etSectionAr.text.toString()

        mainApi.addDepartProduct(
            user_id  = userId,
            departProductName_en = sectionNameEn,
            departProductName_ar = sectionNameAr
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                try {

                    progress.visibility = View.GONE
                    Toast.makeText(activity, response.body()?.message, Toast.LENGTH_LONG).show()
                    // Only a body value of exactly "1" closes the screen. Any other value, or a
                    // null body, keeps the form open with the toast shown.
                    if(response.body()?.value =="1")
                        this@AddSectionFragment.getActivity()?.onBackPressed()


                } catch (e: java.lang.Exception) {
                }
            }


            // Every failure shows the same no-connection message, whatever the throwable was.
            override fun onFailure(call: Call<ApiResponse>, throwable: Throwable) {
                try {
                    progress.visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                } catch (e: java.lang.Exception) {
                }
            }
        })



    }

}
