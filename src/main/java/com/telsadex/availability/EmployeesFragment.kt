/*
 * Loads the provider's employees from the server into a RecyclerView and lets the user add, open
 * or delete them. onActivityCreated sets the title, wires the buttons, attaches the adapter and
 * then starts the load, so the four lateinit fields must be assigned before it runs. The adapter's
 * delete callback stores the employee id and row position in fields. The confirm dialog then reads
 * that state: it first removes the row locally and then sends the delete request. Each network
 * callback returns early once the view is gone.
 */
package com.telsadex.availability

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.EmployeesAdapter
import com.telsadex.addemployee.AddEmployeeFragment
import com.telsadex.employeeprofile.AccountInfoFragment
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.profile.Profile
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.network.model.employee.ProviderResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeesFragment : AppBaseFragment() {
    /**
     * Supplies the logged-in userID for both requests. In the edit path it also receives the
     * chosen employeeID.
     */
    lateinit var sharedPrefManager: PreferencesStore

    lateinit var employeesRecyclerAdapter: EmployeesAdapter
    private var confirmDialog: AlertDialog.Builder? = null
    /**
     * Set by the adapter's delete callback and read by callDeleteApi, so only one pending deletion
     * is tracked at a time.
     */
    private var employeeId: String? = null
    private var selectedPosition: Int? = null

    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var mainApi: ProviderApi


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_employees, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle()
        setClickListeners()
        setupRecyclerView()
        loadEmployees()
    }

    private fun loadEmployees() {
        // The spinner is shown before the request. onResponse and onFailure each hide it again.
        loadingProgress.toggleVisibility(
            requireView().findViewById<ProgressBar>(ViewIds.progress),
            true
        )
        // userID must be non-null here, because `!!` throws before any request is sent.
        val call: Call<ProviderResponse> = mainApi.getProviderEmployees(sharedPrefManager.userID!!)
        call.enqueue(object : Callback<ProviderResponse> {
            override fun onResponse(
                call: Call<ProviderResponse>,
                response: Response<ProviderResponse>
            ) {
                // The response can arrive after the view is destroyed, and requireView() would
                // then throw.
                if (view == null) return
                loadingProgress.toggleVisibility(
                    requireView().findViewById<ProgressBar>(ViewIds.progress),
                    false
                )
                response.body()?.let {
                    // Only value "1" updates the list; any other value leaves the adapter and the
                    // spinner-hidden screen unchanged.
                    if (it.value!! == "1") {
                        employeesRecyclerAdapter.items = it.data
                        employeesRecyclerAdapter.notifyDataSetChanged()
                        // An empty list shows the no-employee text, for example data of size 0. A
                        // null data list falls to the else branch, so the RecyclerView stays
                        // visible with no rows.
                        if (it.data != null && it.data!!.size == 0) {
                            requireView().findViewById<TextView>(ViewIds.txNoEmployee).visibility =
                                View.VISIBLE
                            requireView().findViewById<RecyclerView>(ViewIds.rvEmployees).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TextView>(ViewIds.txNoEmployee).visibility =
                                View.GONE
                            requireView().findViewById<RecyclerView>(ViewIds.rvEmployees).visibility =
                                View.VISIBLE
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ProviderResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleVisibility(
                    requireView().findViewById<ProgressBar>(ViewIds.progress),
                    false
                )
            }

        })

    }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<Button>(ViewIds.btnAddNewEmployee).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(AddEmployeeFragment(), "add_employee_fragment")
        }
    }

    private fun setToolbarTitle() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.employees)
    }

    private fun removeEmployee() {
        // Uses the position saved by the delete callback. If items is null nothing is removed, but
        // the adapter is still refreshed.
        employeesRecyclerAdapter.items?.removeAt(selectedPosition!!)
        employeesRecyclerAdapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {

        requireView().findViewById<RecyclerView>(ViewIds.rvEmployees).apply {
            adapter = employeesRecyclerAdapter
        }
        // The employee id is passed both as the "employeeId" argument and through
        // sharedPrefManager.employeeID before AccountInfoFragment is pushed.
        employeesRecyclerAdapter.onEditListener = { employee_id ->
            val args = Bundle()
            args.putString("employeeId", employee_id)
            sharedPrefManager.employeeID = employee_id
            (activity as MainActivity).addFragmentWithBack(AccountInfoFragment(), args, "employee_profile_fragment")
        }
        employeesRecyclerAdapter.onDeleteListener = {
            employee_id, adapterPosition ->
            this.employeeId = employee_id
            this.selectedPosition = adapterPosition
            showDeleteDialog()
        }

    }

    /**
     * Sends the userID and the employeeId saved by the delete callback. The row has already been
     * removed locally by the time this runs.
     */
    private fun callDeleteApi(){
        mainApi.deleteProviderEmployee(sharedPrefManager.userID!!,employeeId!!).enqueue(object :
            Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                if (view == null) return
                response.body()?.let { resp ->
                    if (resp.value == "0") {
                        Toast.makeText(activity, resp.message, Toast.LENGTH_SHORT).show()

                    }
                    if (resp.code == "419") {
                        Toast.makeText(activity, resp.message, Toast.LENGTH_LONG).show()
                        // Clearing userID and starting AuthActivity with NEW_TASK | CLEAR_TASK
                        // empties the back stack. Finishing this activity then leaves only the
                        // auth screen.
                        sharedPrefManager.userID = null
                        val intent = Intent(activity, AuthActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {

            }

        })
    }

    /**
     * A single stateless listener object serves the "no" button of every dialog this fragment
     * shows.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }


    private fun showDeleteDialog() {
        // The builder is created once and reused. The title and both buttons are reset on every
        // call, and show() builds a fresh dialog each time.
        if (confirmDialog == null) {
            confirmDialog = AlertDialog.Builder(activity)
        }
        confirmDialog?.setTitle(getString(R.string.are_u_sure_to_delete_this))
        // Removes the employee from the list first, then deletes it on the server
        confirmDialog?.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            removeEmployee()
            dialog.cancel()
            // Runs after the local removal and uses the employeeId stored by the delete callback.
            callDeleteApi()
        }
        confirmDialog?.setNegativeButton(getString(R.string.no),
            CancelClickListener
        )
        confirmDialog?.show()
    }

    /**
     * Appends the profile to the adapter's current items and redraws. If items is null, nothing is
     * added.
     */
    fun addEmployee(user: Profile) {
        employeesRecyclerAdapter.items?.add(user)
        employeesRecyclerAdapter.notifyDataSetChanged()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
