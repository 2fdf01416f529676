/*
 * Shows the user's account details in two passes: first the copy held in AppRepository, then a
 * fresh copy from getUserProfile. Both passes fill the same views, so whichever finishes last
 * decides what is shown. A successful API response also replaces the sub-department list and saves
 * the profile back to the repository for the next cached display. The edit icons push
 * UpdateProfileFragment or ChangePasswordFragment onto MainActivity's back stack. A "419" code
 * clears the stored user id and restarts at AuthActivity.
 */
package com.telsadex.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.adapter.SubDepartmentsAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.model.profile.Profile
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import kotlinx.android.synthetic.main.fragment_profile.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment : BaseFragment() {

    lateinit var sharedPrefManager: PreferencesStore
    lateinit var repository: AppRepository
    lateinit var mainApi: ProviderApi
    lateinit var subDepartmentRecyclerAdapter: SubDepartmentsAdapter

    /**
     * Storage errors are swallowed, so the screen still shows the API data even when saving fails.
     */
    private fun saveUserData(profile: Profile) {

        try {
            repository.insertUser(profile)
        } catch (e: Exception) {
            return
        }
    }

    private fun setupSubDepartments() {
        // This must be attached before loadUserProfile's response updates the adapter's
        // departments, which is why onActivityCreated calls it before the request.
        rvSubDepartment.adapter = subDepartmentRecyclerAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupClickListeners()
        getUserData()
        setupSubDepartments()
        loadUserProfile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    private fun setupToolbar() {
        tvToolbarTitle.text = getString(R.string.account_info)
    }

    private fun setupClickListeners() {
        ivBack.setOnClickListener {
            @Suppress("DEPRECATION")
            activity?.onBackPressed()
        }
        ivEditUserData.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(UpdateProfileFragment(),
                    "update_profile_fragment")
        }
        ivEditUserPassword.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(ChangePasswordFragment(),
                    "update_password_fragment")
        }
    }

    //show the user stored in the repository
    fun getUserData() {

        // The launched block runs on the main thread after this call returns, so it can run before
        // or after the network callback.
        CoroutineScope(Dispatchers.Main).launch {
            val user = repository.getUserData()
            Glide.with(requireActivity()).load(user?.image).into(ivUser)
            // When no user is stored, every safe call yields null and the text views show empty
            // text.
            tvUserName.text = user?.providerName
            tvUserName2.text = user?.providerName
            tvUserPhone.text = user?.phoneNo
            tvUserEmail.text = user?.email
            tvUserLocation.text = user?.address
        }
    }

    //get profile data from api

    private fun loadUserProfile() {
        // A stored user id is required, because a null makes the !! throw before the request is
        // enqueued.
        val userId = sharedPrefManager.getUserID()!!
        mainApi.getUserProfile(userId).enqueue(object : Callback<ProfileResponse>{
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {

                // Any exception from here on, including a detached activity or a null data
                // payload, ends the callback silently, skipping the logout check.
                try {
                    val body = response.body()
                    if (body != null) {
                        if (body.value.equals("1")) {
                            // activity!! throws once the fragment is detached, and the catch below
                            // absorbs that exception.
                            Glide.with(activity!!)
                                .load(body.data?.image).into(ivUser)

                            //data
                            tvUserName.text = body.data?.providerName
                            tvUserName2.text = body.data?.providerName
                            tvUserEmail.text = body.data?.email
                            tvUserPhone.text = body.data?.phoneNo
                            tvUserLocation.text = body.data?.address

                            //department data
                            body.data?.let {
                                // A null subDepartments list leaves the adapter's previous
                                // departments in place.
                                it.subDepartments?.let {subDepartments ->
                                    subDepartmentRecyclerAdapter.departments = subDepartments
                                    // The whole list is redrawn, because the replacement gives no
                                    // per-item change information.
                                    subDepartmentRecyclerAdapter.notifyDataSetChanged()
                                }
                            }
                            // If value is "1" but data is null, this !! throws, the catch returns,
                            // and the 419 check below never runs.
                            saveUserData(body.data!!)
                        }
                        // This check is independent of value, so it runs whether or not the
                        // success branch was taken.
                        if (body.code.equals("419")){

                            Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()

                            sharedPrefManager.setUserID(null)

                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()
                        }
                    }

                } catch (e: Exception){
                   return
                }
            }

            // On failure, the screen keeps whatever getUserData showed from the repository.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
            }
        })
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
