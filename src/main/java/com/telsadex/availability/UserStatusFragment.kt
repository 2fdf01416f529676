/*
 * Lets the user either mark themselves available around the clock or set opening and closing
 * hours, then sends that choice to the server. When the activity is created, the toolbar and click
 * listeners are set up and the current profile is fetched asynchronously to fill the switch and
 * both time fields. Tapping a time field while the switch is off stores which field was tapped in
 * selectedField and opens a picker, whose result is written back into that field. Confirming
 * validates the fields, posts them through mainApi, and leaves the screen when the server answers
 * with value "1".
 */
package com.telsadex.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.jalravo.classicmaterialtimepicker.CmtpTimeDialogFragment
import com.jalravo.classicmaterialtimepicker.listener.setOnTime12PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime12
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.network.ProviderApi
import com.telsadex.repository.AppRepository
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserStatusFragment : BaseFragment() {

    /**
     * None of the four lateinit fields is set here, so they must be assigned before
     * onActivityCreated runs; otherwise the first use in loadStatus throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: AppRepository

    lateinit var sharedPrefManager: PreferencesStore

    lateinit var mainApi: ProviderApi

    lateinit var loadingProgress: LoadingButtonHelper

    // Which time field ("from" or "to") the picker result is written into
    private var selectedField: String? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_status, container, false)
    }

    /**
     * Listeners are attached before loadStatus, whose enqueue returns at once and fills the views
     * later from a callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        setupListeners()
        loadStatus()
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text =
            getString(R.string.change_status)
    }

    private fun setupListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            validateAndSave()
        }
        // Both time fields ignore taps while the 24-hour switch is on, so hours can only be picked
        // when availability is limited.
        requireView().findViewById<TextView>(ViewIds.tvTo)
            .setOnClickListener {
                if(!requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked) {
                    selectedField = "to"
                    showTimePicker()
                }
            }
        requireView().findViewById<TextView>(ViewIds.tvFrom)
            .setOnClickListener {
                if(!requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked) {
                    selectedField = "from"
                    showTimePicker()
                }
            }

    }

    // Opens the 12-hour picker at 1:00 PM and writes the picked time into the selected field
    private fun showTimePicker() {
        val timePicker =
            CmtpTimeDialogFragment.newInstance()
        // The picker's initial time is set before it is shown, and its listener runs only when the
        // user confirms a time.
        timePicker.setInitialTime12(1, 0, CmtpTime12.PmAm.PM)
        timePicker.show(childFragmentManager, "Tag")
        timePicker.setOnTime12PickedListener {
            // Values below 10 get a leading zero, so 7 and 5 become "07:05" followed by a space
            // and it.pmAm.
            var hour: String =
                if (it.hour < 10) (("0" + it.hour.toString())) else it.hour.toString()
            var minute: String =
                if (it.minute < 10) (("0" + it.minute.toString())) else it.minute.toString()
            // Any value other than "to", including null, writes into the from field.
            if(selectedField == "to"){
                requireView().findViewById<TextView>(ViewIds.tvTo).text =
                    hour+":"+minute+" "+it.pmAm
            }else{
                requireView().findViewById<TextView>(ViewIds.tvFrom).text =
                    hour+":"+minute+" "+it.pmAm
            }

        }
    }

    private fun validateAndSave() {
        // With the switch on, no hours are required. With it off, the from field is checked first,
        // so if both fields are empty only from gets the error and a second confirm is needed to
        // flag to.
        if (!requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked) {
            if (requireView().findViewById<TextView>(ViewIds.tvFrom).text.toString().isEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tvFrom).setError(getString(R.string.required_field))
                requireView().findViewById<TextView>(ViewIds.tvFrom).requestFocus()
            } else if (requireView().findViewById<TextView>(ViewIds.tvTo).text.toString()
                    .isEmpty()
            ) {
                requireView().findViewById<TextView>(ViewIds.tvTo).setError(getString(R.string.required_field))
                requireView().findViewById<TextView>(ViewIds.tvTo).requestFocus()
            } else {
                saveStatus()
            }
        } else {
            saveStatus()
        }
    }

    private fun loadStatus() {
        // The !! throws NullPointerException if no user ID is stored, before any request is made.
        mainApi.getUserProfile(sharedPrefManager.getUserID()!!)
            .enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    try {
                        // Fields are filled only when the body exists, its value equals "1" and
                        // its data is non-null. Only in that branch is the confirm button shown
                        // and the progress container hidden.
                        if (response.body()?.value == "1") {
                            response.body()?.data?.let {
                                requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked = it.active24Hour
                                requireView().findViewById<TextView>(ViewIds.tvFrom).text = it.openhour
                                requireView().findViewById<TextView>(ViewIds.tvTo).text = it.closehour
                                requireView().findViewById<Button>(ViewIds.btnConfirm)
                                    .visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(ViewIds.liProgressContainer).visibility =
                                    View.GONE
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {

                }
            })
    }

    private fun saveStatus() {
        // The progress bar is turned on here and turned off again in both callbacks below.
        loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), true)
        // The switch state and the raw text of both fields are sent together, so with the switch
        // on the hours sent are whatever the fields currently show, possibly empty.
        mainApi.editTimeHour(
            sharedPrefManager.getUserID()!!,
            requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked,
            requireView().findViewById<TextView>(ViewIds.tvFrom).text.toString(),
            requireView().findViewById<TextView>(ViewIds.tvTo).text.toString()
        )
            .enqueue(object : Callback<ApiResponse> {
                override fun onResponse(
                    call: Call<ApiResponse>,
                    response: Response<ApiResponse>
                ) {
                    // A reply that arrives after the view was destroyed is dropped, because
                    // requireView would otherwise throw.
                    if (view == null) return
                    loadingProgress.toggleVisibility(
                        requireView().findViewById<ProgressBar>(ViewIds.progress),
                        false
                    )
                    // The server message is shown for every response, whatever its value.
                    Toast.makeText(
                        activity,
                        response.body()?.message,
                        Toast.LENGTH_LONG
                    ).show()
                    // Only value "1" closes the screen; any other value leaves the entered times
                    // in place for another attempt.
                    if (response.body()?.value == "1") {
                        activity?.onBackPressed()
                    }
                }

                // On a network failure only the progress bar is reset; no message is shown and the
                // screen stays open.
                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                    if (view == null) return
                    loadingProgress.toggleVisibility(
                        requireView().findViewById<ProgressBar>(ViewIds.progress),
                        false
                    )
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
