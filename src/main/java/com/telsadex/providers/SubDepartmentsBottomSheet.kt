/*
 * Bottom sheet that lists the sub-departments of one department. onViewCreated attaches the
 * adapter and its click handler, then requests the sub-departments of departmentId. departmentId
 * is force-unwrapped, so it must be set before the view is created. Tapping an item passes it to
 * MainActivity.filterProvidersBySubDepartment and closes the sheet. The lateinit collaborators are
 * never assigned here and must be set before display.
 */
package com.telsadex.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.SubDepartmentCircleAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.network.model.department.DepartmentEnvelope
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubDepartmentsBottomSheet : BottomSheetBase() {
    lateinit var mainApi: ProviderApi
    lateinit var subDepartmentsRecyclerAdapter: SubDepartmentCircleAdapter
    lateinit var sharedPrefManager: PreferencesStore
    /**
     * The caller must set this before the sheet is shown; if it is still null, loadSubDepartments
     * throws.
     */
    var departmentId: String? = null

    private fun loadSubDepartments() {
        mainApi.getAllSubDepartments(departmentId!!)
            .enqueue(object : Callback<DepartmentEnvelope> {
                override fun onResponse(
                    call: Call<DepartmentEnvelope>,
                    response: Response<DepartmentEnvelope>
                ) {
                    // The sheet may already be dismissed when the response arrives, so the
                    // callback stops instead of calling requireView.
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(ViewIds.progress).visibility = View.GONE
                    val data = response.body()
                    if (data?.code == "200" && data.value == "1") {
                        data.data?.let { subDepartments ->
                            val subDepartmentList = subDepartments.subDepartment
                            // A null sub-department list throws here. An empty one only shows a
                            // toast and leaves the adapter's items as they were.
                            if (subDepartmentList!!.size > 0) {
                                subDepartmentsRecyclerAdapter.items = subDepartmentList
                                subDepartmentsRecyclerAdapter.notifyDataSetChanged()
                            } else Toast.makeText(
                                activity,
                                getString(R.string.no_sub_department),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // A failure only hides the spinner, with no message, so the sheet stays empty.
                override fun onFailure(call: Call<DepartmentEnvelope>, t: Throwable) {
                    if (view == null) return
                    requireView().findViewById<ProgressBar>(ViewIds.progress).visibility = View.GONE
                }
            })
    }

    private fun setupSubDepartments() {
        val rvSubDepartment = requireView().findViewById<RecyclerView>(ViewIds.rvSubDepartment)
        rvSubDepartment.adapter = subDepartmentsRecyclerAdapter
        // The tapped item goes to the host activity before the sheet closes, which assumes the
        // host is MainActivity.
        subDepartmentsRecyclerAdapter.onItemClick = {
            (activity as MainActivity).filterProvidersBySubDepartment(it)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_sub_department, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSubDepartments()
        // The adapter is attached first, so a fast response fills a list that is already bound.
        loadSubDepartments()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
