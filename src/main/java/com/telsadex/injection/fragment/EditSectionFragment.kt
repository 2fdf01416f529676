/*
 * Shows a form pre-filled from a section passed in the fragment arguments, checks that both names
 * are filled in, then sends the section id and the new names to the server. bindToolbar must run
 * before updateSection because it is the only place that sets section, which supplies the id. The
 * back icon and a successful reply both leave the screen through the activity's back handling.
 * Other replies only show the server's message.
 */
package com.telsadex.injection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.telsadex.R
import com.telsadex.api.models.sections.Sections
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.android.synthetic.main.fragment_edit_section.*

class EditSectionFragment : HiltBaseFragmentB() {

    
    lateinit var sharedPrefManager: PreferencesStore
    
    lateinit var mainApi: ProviderApi

    // This is loaded from the arguments under the key "section" and holds the departProductId that
    // the update targets.
    private var section: Sections? = null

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
        return inflater.inflate(R.layout.fragment_edit_section, container, false)
    }


    private fun setupListeners(){

        // This leaves the screen without saving, in the same way as the success path.
        ivBack.setOnClickListener {
            this.getActivity()?.onBackPressed()
        }

        // The button reuses the add layout's id but triggers an update here. The checks run in the
        // same order as on the add screen.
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
            // update section
            else updateSection()
        }
    }

    private fun bindToolbar(){
        // requireArguments throws if there is no arguments bundle. A bundle without "section"
        // leaves section null, and setText(null) shows empty fields.
        section = requireArguments().getParcelable("section")
        tvToolbarTitle.text = getString(R.string.update_section)
        etSectionAr.setText(section?.departProductNameAr)
        etSectionEn.setText(section?.departProductNameEn)
    }


    private fun updateSection(){

        progress.visibility = View.VISIBLE
        val userId = sharedPrefManager.userID!!
        // The id comes from the stored parcel, while both names come from the current field text,
        // so user edits replace the pre-filled values.
        val sectionId = section!!.departProductId
        val sectionNameEn = etSectionEn.text.toString()
        val sectionNameAr = etSectionAr.text.toString()

        mainApi.editDepartProduct(
            user_id  = userId,
            departProductId = sectionId,
            departProductName_en = sectionNameEn,
            departProductName_ar = sectionNameAr
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                try {

                    progress.visibility = View.GONE
                    Toast.makeText(activity, response.body()?.message, Toast.LENGTH_LONG).show()
                    // Only a body value of "1" counts as success and closes the screen. Otherwise
                    // the form stays open for another try.
                    if(response.body()?.value =="1")
                        this@EditSectionFragment.getActivity()?.onBackPressed()

                } catch (e: java.lang.Exception) {
                }
            }


            // The no-connection message is shown for any failure, including errors that are not
            // network errors.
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
