/*
 * Shows the employee accounts that belong to one user and lets the user choose one to log in as.
 * On setup, the "user_id" argument is read, the list is bound to the injected adapter, and
 * fetchAccounts asks AuthApi for that user's employees and fills the adapter on a successful
 * reply. Tapping an account opens LoginEmployeeFragment with its id, while a reply code containing
 * "419" clears the stored user and restarts AuthActivity.
 */
package com.telsadex.auth.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telsadex.R
import com.telsadex.adapter.AccountsAdapter
import com.telsadex.network.AuthApi
import com.telsadex.network.model.employee.ProviderResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideSoftKeyboardQuietly
import com.telsadex.navigation.addFragmentWithBack
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_accounts.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeeAccountsFragment : BaseEmployeeFragment() {

    @Inject
    lateinit var authApi: AuthApi

    @Inject
    lateinit var accountsRecyclerAdapter: AccountsAdapter

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    private var userId: String? = null

    /**
     * Needs userId to be read from the arguments first. Retrofit delivers this callback on the
     * main thread, so it can update views directly.
     */
    private fun fetchAccounts() {
        authApi.getProviderEmployees(userId!!)
            .enqueue(object : Callback<ProviderResponse> {
                override fun onResponse(
                    call: Call<ProviderResponse>,
                    response: Response<ProviderResponse>
                ) {
                    val item = response.body()
                    if (item != null) {
                        // A value of "1" marks success; any other value leaves the list unchanged.
                        if (item.value?.equals("1")!!) {
                            accountsRecyclerAdapter.items = item.data
                            accountsRecyclerAdapter.notifyDataSetChanged()

                            // The empty-state text replaces the list only for an empty list. A
                            // null data list gives null == 0, which is false, so the list stays
                            // visible.
                            if (item.data?.size == 0){
                                tvNoEmployee.visibility = View.VISIBLE
                                rvAccounts.visibility = View.GONE
                            }
                        }

                        // Code 419: clear the stored user and restart authentication
                        when {
                            // Checked for every non-null reply, whatever its value. contains
                            // matches any code string that includes "419".
                            item.code.contains("419") -> {
                                sharedPrefManager.setUserID(null)
                                val intent = Intent(activity, AuthActivity::class.java).apply {
                                    // NEW_TASK with CLEAR_TASK discards the current task, so Back
                                    // cannot return to this screen after the restart.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                }
                                startActivity(intent)
                                activity?.finish()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ProviderResponse>, t: Throwable) {
                }

            })
    }

    private fun setupBackButton() {
        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupToolbarTitle() {
        tvToolbarTitle.text = getString(R.string.choose_your_account)
    }

    private fun setupAccountsList() {
        rvAccounts.adapter = accountsRecyclerAdapter
        // The chosen employee id goes in as the "employee_id" argument. The fragment is added with
        // back navigation, so Back returns to this list.
        accountsRecyclerAdapter.itemClickListener = { employeeId ->
            val bundle = Bundle().apply {
                putString("employee_id", employeeId)
            }
            (activity as AuthActivity).addFragmentWithBack(
                LoginEmployeeFragment(),
                bundle,
                "login_employee_fragment"
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userId = arguments?.getString("user_id")
        setupToolbarTitle()
        setupBackButton()
        setupAccountsList()
        fetchAccounts()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_accounts, container, false)
        hideSoftKeyboardQuietly(view, requireActivity())
        return view
    }
}
