/*
 * Shows the accounts stored on the device and switches the session to the one the user picks.
 * onActivityCreated sets up the toolbar, the click handlers and the adapter, then starts a
 * coroutine that merges saved users and saved employees from the repository into one list.
 * Confirming a tapped row fetches a Firebase instance id token, stores it in pushToken and only
 * then calls switchUser, which reads it. A successful reply rewrites the stored user fields, saves
 * the profile back to the repository and opens the main screen, while a 419 code sends the user
 * back to AuthActivity.
 */
package com.telsadex.accounts.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.iid.FirebaseInstanceId
import com.telsadex.R
import com.telsadex.adapter.SavedAccountsAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ProviderDetails
import com.telsadex.model.dto.ProviderInfo
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.navigation.openMainActivity
import com.telsadex.util.PreferencesStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SavedAccountsFragment : BaseAccountsFragment2(){

    //region properties
    //provider details recycler adapter
    @Inject
    lateinit var savedAccountsAdapter: SavedAccountsAdapter
    @Inject
    lateinit var mainApi: ProviderApi
    @Inject
    lateinit var sharedPrefManager: PreferencesStore
    @Inject
    lateinit var repository: AppRepository
    /**
     * Set only by the token success callback; performSwitch reads it, so calling performSwitch
     * before a token arrives would throw on the unset lateinit.
     */
    private lateinit var pushToken: String

    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?
        , savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_saved_accounts, container, false)
    }

    /**
     * Each step calls requireView, so this must run after onCreateView has inflated the layout;
     * the adapter is attached before loadAccountsIntoRecycler fills it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupClickListeners()
        setupRecycler()
        loadAccountsIntoRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    //region setup
    //setup toolbar title
    private fun setupToolbar() {
        requireView().findViewById<TextView>(R.id.tvToolbarTitle).text =
            getString(R.string.accounts)
    }

    //setup click listeners
    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }

        // The cast assumes the host is MainActivity; any other host throws ClassCastException on
        // tap.
        requireView().findViewById<FloatingActionButton>(R.id.ivAddAccount).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(
                AddAccountFragment(),
                "add_account_fragment"
            )
        }
    }


    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rvAccounts).adapter =
            savedAccountsAdapter
        savedAccountsAdapter.onItemClick = { account ->
            showSwitchAccountDialog(account)
        }
    }

    private fun showSwitchAccountDialog(account: ProviderDetails) {
        val builder = AlertDialog.Builder(activity)

        builder.setTitle(getString(R.string.are_u_sure))

        builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
            fetchTokenAndSwitch(account)
        }

        builder.setNegativeButton(getString(R.string.no), CancelDialogListener)

        builder.show()
    }

    private fun fetchTokenAndSwitch(account: ProviderDetails) {
        // Hidden again only in the switch request callbacks.
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        val task = FirebaseInstanceId.getInstance().instanceId
        // Passing the activity scopes the listener to it, so Play services drops it when the
        // activity stops and a late token starts no switch.
        task.addOnSuccessListener(requireActivity()) { instanceIdResult ->
            pushToken = instanceIdResult.token
            performSwitch(account)
        }
        // A token failure is dropped without a message, and no switch request is made.
        task.addOnFailureListener(IgnoreFailureListener)
    }

    private fun performSwitch(account: ProviderDetails)  {
        // The current user and employee ids come from preferences and the target ids from the
        // tapped row; userID!! throws if no user is stored, and a row without an employee id sends
        // an empty string.
        mainApi.switchUser(
            sharedPrefManager.userID!!,
            pushToken,
            account.userId,
            pushToken,
            sharedPrefManager.employeeID,
            account.employeeId.orEmpty(),
            "android"
        )
            .enqueue(
                object : Callback<ProfileResponse> {
                    override fun onResponse(
                        call: Call<ProfileResponse>,
                        response: Response<ProfileResponse>
                    ) {
                        // requireView throws if the view is already gone; that and any other
                        // exception here land in the empty catch, and the reply is not acted on.
                        try {
                            requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                                View.GONE
                            response.body()?.let { profileResponse ->
                                if (profileResponse.value == "1") {
                                    // Cleared first so that switching from an employee to a plain
                                    // user does not keep the old flag; it is set back to true only
                                    // when the reply carries an employee id.
                                    sharedPrefManager.isEmployee = false
                                    sharedPrefManager.userID = profileResponse.data?.userId
                                    sharedPrefManager.userName =
                                        profileResponse.data?.providerName
                                    // A non-null employeeId picks the repository insert: the
                                    // profile is marked enterEmployee "true" and saved as an
                                    // employee, otherwise it is saved as a user.
                                    if (profileResponse.data?.employeeId != null) {
                                        profileResponse.data!!.enterEmployee = "true"
                                        sharedPrefManager.isEmployee = true
                                        sharedPrefManager.employeeID = profileResponse.data!!.employeeId
                                        repository.insertSavedEmployee(profileResponse.data!!)
                                    }else{
                                        profileResponse.data?.let {
                                            repository.insertSavedUser(it)
                                        }
                                    }

                                    (activity as MainActivity).openMainActivity()
                                } else if (profileResponse.value == "0") {
                                    Toast.makeText(
                                        activity,
                                        profileResponse.message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                //session expired: back to the login screen
                                if (profileResponse.code == "419") {
                                    Toast.makeText(
                                        activity,
                                        profileResponse.message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                    // With the user id cleared, no stored session is left; the two
                                    // flags empty the task, so Back cannot return here.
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

                    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                        // The request can finish after the view is destroyed; returning early
                        // keeps requireView from throwing.
                        if (view == null) return
                        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                        Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                    }

                }
            )
    }

    /**
     * Backs the No button: cancelling dismisses the dialog without a switch, and dialog!! assumes
     * the framework passes the dialog.
     */
    private object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.cancel()
        }

    }

    private object IgnoreFailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {}

    }

    suspend fun fetchSavedEmployees(): ArrayList<ProviderInfo> {
        return repository.getSavedEmployeesData()
    }


    suspend fun fetchSavedUsers(): ArrayList<ProviderDetails> {
        return repository.getSavedUsersData()
    }

    fun loadAccountsIntoRecycler() {
        CoroutineScope(Dispatchers.Main).launch {

            // The saved users list becomes the adapter list itself, and the employees are then
            // appended to it, so users are listed first.
            savedAccountsAdapter.accounts = fetchSavedUsers()

            val accs = fetchSavedEmployees()

            // Each employee is copied field by field into a ProviderDetails so that one adapter
            // type shows both kinds; the copied employeeId is what performSwitch later sends as
            // the target employee.
            accs.forEach {
                val userAcc = ProviderDetails()
                userAcc.userId = it.userId
                userAcc.deviceId = it.deviceId
                userAcc.image = it.image
                userAcc.employeeId = it.employeeId
                userAcc.enterEmployee = it.enterEmployee
                userAcc.phoneNo = it.phoneNo
                userAcc.employeeName = it.employeeName
                userAcc.providerName = it.providerName
                savedAccountsAdapter.accounts.add(userAcc)
            }


            // A single full refresh after the merge; the individual adds are not reported to the
            // adapter.
            savedAccountsAdapter.notifyDataSetChanged()
        }
    }

    //endregion


}
