/*
 * Shows the signed-in employee's account details and opens the edit-profile and change-password
 * screens. After the activity is created, it reads an optional employeeId argument, sets the
 * toolbar title, wires the buttons, then requests the profile asynchronously. A successful
 * response fills the views, caches the Profile in employee and gives the sub-department list to
 * the injected adapter. The edit button passes whatever the cache holds when it is clicked, so
 * before the response arrives it passes nulls. A response whose code is "419" clears the stored
 * user and restarts at the auth screen.
 */
package com.telsadex.employeeprofile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.SubDepartmentsAdapter
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.profile.ChangePasswordFragment
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountInfoFragment : BaseProfileFragment() {


    @Inject
    lateinit var repository: AppRepository

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var subDepartmentRecyclerAdapter: SubDepartmentsAdapter

    /**
     * Taken from the fragment arguments; it only decides whether the change-password screen gets
     * an ID bundle.
     */
    private var employeeId: String? = null
    /**
     * Set only by a response whose value is "1"; read by the edit-profile button.
     */
    private var employee: Profile? = null

    /**
     * The setup calls find views through requireView, which works here because onCreateView has
     * already returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        employeeId = arguments?.getString("employeeId")
        setupToolbar()
        setupClickListeners()
        loadEmployeeProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_employee_profile, container, false)
    }

    private fun setupToolbar() {

        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text =
            getString(R.string.account_info)

    }

    private fun setupClickListeners() {

        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener{
            activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(ViewIds.ivEditUserData).setOnClickListener {

            val bundle = Bundle()
            // Each of these is null if the profile has not loaded yet, so the edit screen can open
            // with empty values.
            bundle.putString("employeeName", employee?.employeeName)
            bundle.putString("employeePhone", employee?.phoneNo)
            bundle.putString("employeeEmail", employee?.email)
            bundle.putString("employeeImage", employee?.image)


            (activity as MainActivity).addFragmentWithBack(
                UpdateEmployeeProfileFragment(),
                bundle, "update_employee_profile_fragment"
            )
        }

        requireView().findViewById<ImageView>(ViewIds.ivEditUserPassword).setOnClickListener {
            // With no argument ID, the password screen opens with no bundle at all.
            if (employeeId != null) {
                val bundle = Bundle()
                bundle.putString("employeeId", employeeId)
                (activity as MainActivity).addFragmentWithBack(
                    ChangePasswordFragment(),
                    bundle, "update_password_fragment"
                )
            } else {
                (activity as MainActivity).addFragmentWithBack(
                    ChangePasswordFragment(),
                    "update_password_fragment"
                )
            }
        }

    }

    fun loadEmployeeProfile() {

        // This local shadows the field, so the request always uses the ID stored in preferences;
        // the !! throws if none is stored.
        val employeeId = sharedPrefManager.getEmployeeID()!!

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the views can be
        // updated directly inside them.
        mainApi.getEmployeeProfile(employeeId).enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(
                call: Call<ProfileResponse>,
                response: Response<ProfileResponse>
            ) {
                // The reply can arrive after the fragment's view is destroyed, and without this
                // check requireView would throw.
                if (view == null) return

                val profile: ProfileResponse? = response.body()

                if (profile != null) {
                    // The views and the cache change only when value is "1"; any other value
                    // leaves the screen as it was.
                    if (profile.value.equals("1")) {
                        employee = profile.data
                        Glide.with(activity!!).load(profile.data?.image).into(
                            requireView().findViewById<CircleImageView>(ViewIds.ivUser)
                        )
                        requireView().findViewById<TextView>(ViewIds.tvUserName).text =
                            profile.data?.employeeName
                        requireView().findViewById<TextView>(ViewIds.tvUserName2).text =
                            profile.data?.employeeName

                        requireView().findViewById<TextView>(ViewIds.tvUserEmail).text =
                            profile.data?.email

                        requireView().findViewById<TextView>(ViewIds.tvUserPhone).text =
                            profile.data?.phoneNo


                        // This overwrites the email set just above when it is null or empty, so ""
                        // shows the not_entered_yet text.
                        if (profile.data?.email.isNullOrEmpty()) {
                            requireView().findViewById<TextView>(ViewIds.tvUserEmail).text =
                                getString(R.string.not_entered_yet)
                        }

                        // A null list leaves the adapter's previous departments in place.
                        profile.data?.subDepartments?.let {

                            subDepartmentRecyclerAdapter.departments = it
                            subDepartmentRecyclerAdapter.notifyDataSetChanged()
                        }
                    }
                    // Code 419: clear the stored user and go back to the auth screen
                    if (profile.code.equals("419")) {
                        Toast.makeText(activity, profile.message, Toast.LENGTH_LONG).show()
                        sharedPrefManager.setUserID(null)
                        val intent = Intent(activity, AuthActivity::class.java)

                        // Clearing the task removes the current activity stack, so Back cannot
                        // return to the signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }

            // Network failures are ignored: the views keep their layout defaults and the request
            // is not retried.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
            }

        })
    }
}
