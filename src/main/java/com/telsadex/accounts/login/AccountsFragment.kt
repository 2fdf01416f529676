/*
 * Shows the employee accounts returned for the user id passed in the arguments, and opens a login
 * screen for whichever account is tapped. onActivityCreated reads "user_id", sets up the toolbar,
 * back button and list, then starts the request, so every view lookup runs after onCreateView has
 * inflated the layout. The response handler fills the injected adapter, switches to the
 * empty-state text for an empty list, and on code 419 drops the stored user id and restarts at
 * AuthActivity. A tapped row passes its employee id to SwitchUserLoginFragment under
 * "employee_id".
 */
package com.telsadex.accounts.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.AccountsAdapter
import com.telsadex.network.AuthApi
import com.telsadex.network.model.employee.ProviderResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideSoftKeyboardQuietly
import com.telsadex.navigation.addFragmentWithBack
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountsFragment : BaseAccountsFragment() {

    @Inject
    lateinit var accountsRecyclerAdapter: AccountsAdapter
    @Inject
    lateinit var authApi: AuthApi

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    private var userId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_accounts, container, false)
        // Hides the soft keyboard as soon as the layout is inflated, before the screen is shown.
        view.hideSoftKeyboardQuietly(requireActivity())

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // loadAccounts dereferences this value, so the caller must supply "user_id";
        // AddAccountFragment does this when it opens this screen.
        userId = arguments?.getString("user_id")
        setupToolbarTitle()
        setupBackButton()
        // The adapter is attached before the request starts, so it is already on the RecyclerView
        // when items arrive.
        setupAccountsList()
        loadAccounts()
    }

    private fun loadAccounts() {
        // The request runs asynchronously through Retrofit's enqueue, and its callbacks run later,
        // possibly after this fragment's view is gone.
        authApi.getProviderEmployees(userId!!).enqueue(object : Callback<ProviderResponse> {
            override fun onResponse(call: Call<ProviderResponse>, response: Response<ProviderResponse>) {
                // Nothing to show once the user has left the screen.
                if (view == null) return
                val result = response.body()
                result?.let {

                    // Only value "1" changes the list; any other value leaves the current items
                    // and visibility as they are.
                    if (it.value?.equals("1")!!) {
                        // The whole item list is replaced, so notifyDataSetChanged redraws every
                        // row instead of animating single changes.
                        accountsRecyclerAdapter.items = it.data
                        accountsRecyclerAdapter.notifyDataSetChanged()
                        // Null data gives null here, not 0, so the empty state is shown only for a
                        // present but empty list.
                        if(it.data?.size == 0){
                            requireView().findViewById<TextView>(ViewIds.tvNoEmployee).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(ViewIds.rvAccounts).visibility = View.GONE
                        }
                    }

                    // Code 419: clear the stored user and restart at the auth screen
                    if (it.code.contains("419")) {
                        sharedPrefManager.userID = null
                        startActivity(Intent(activity, AuthActivity::class.java).apply {
                            // NEW_TASK with CLEAR_TASK removes the existing activities, so Back
                            // cannot return to this screen after logout.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                        activity?.finish()
                    }
                }
            }

            override fun onFailure(call: Call<ProviderResponse>, throwable: Throwable) {
            }
        })

    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupToolbarTitle() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.choose_your_account)
    }

    private fun setupAccountsList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvAccounts).adapter = accountsRecyclerAdapter
        // The listener receives the tapped row's employee id; the cast means this fragment must be
        // hosted by MainActivity.
        accountsRecyclerAdapter.itemClickListener = {
            val bundle = Bundle()
            bundle.putString("employee_id", it)
            (activity as MainActivity).addFragmentWithBack(SwitchUserLoginFragment(), bundle, "switch_user_login_employee_fragment")
        }
    }
}
