/*
 * Shows a provider's complaint orders in one list with two tabs, current and finished, each
 * fetched once from ProviderApi and cached in its own list. The radio group sets orderType and
 * either reuses that tab's cached list or calls loadComplaints. A response reaches handleOrders
 * only if the tab has not changed since the request; handleOrders stores it under the current tab
 * and hands it to the shared adapter. An activity LiveData supplies an index into the current
 * list, and that order is moved to the finished list in memory.
 */
package com.telsadex.hilt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.OrdersAdapter
import com.telsadex.model.dto.ApiResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class ComplaintOrdersFragment : Hilt_ComplaintOrdersFragment() {

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var userSession: LoadingButtonHelper

    private lateinit var complaintRecyclerAdapter: OrdersAdapter
    /**
     * A null list means the tab has no counted response yet, so the next switch to it fetches
     * again. An empty list means a response arrived with no orders.
     */
    private var runOrders: ArrayList<com.telsadex.api.models.orders.Datum>? = null
    private var finishedOrders: ArrayList<com.telsadex.api.models.orders.Datum>? = null
    /**
     * Either "orderRun" or "orderFinish". It is sent as the request's order type and also picks
     * which cache handleOrders fills, so the first load fills runOrders.
     */
    private var orderType: String = "orderRun"
    private var clientId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_complaint, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: clientId must be set before loadComplaints dereferences it with !!, and
        // the lateinit adapter must exist before any response or tab switch touches it.
        loadClientId()
        setupOrderFilter()
        setupRecyclerView()
        loadComplaints()
        observeSelectedOrder()
    }

    private fun loadClientId() {
        clientId = sharedPrefManager.userID
    }

    private fun setupOrderFilter() {
        requireView().findViewById<RadioGroup>(ViewIds.ordersRadioGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbCurrent -> {
                    showCurrentOrders()
                }
                R.id.rbFinished -> {
                    showFinishedOrders()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        complaintRecyclerAdapter = OrdersAdapter(requireActivity(), sharedPrefManager)
        requireView().findViewById<RecyclerView>(ViewIds.rvOrders).adapter = complaintRecyclerAdapter
        complaintRecyclerAdapter.title = getString(R.string.complaint_details)
        // The adapter passes the order id, its position and its data; the details screen is told
        // it came from the complaint list through the "type" key.
        complaintRecyclerAdapter.onItemClickListener = { orderId, orderIndex, data ->
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("type", "complaint")
            bundle.putInt("orderIndex", orderIndex)
            bundle.putParcelable("data", data)
            (activity as MainActivity).addFragmentWithBack(OrderDetailsFragment2(), bundle, "order_details_fragment")
        }
        // Deleting only sends the request; neither cached list nor the adapter is changed here.
        complaintRecyclerAdapter.onDeleteListener = { orderId -> deleteOrder(orderId) }
    }

    fun hideEmptyState() {
        // requireView throws when the fragment has no view, for example after a late callback; the
        // catch turns that into a no-op.
        try {
            requireView().findViewById<ImageView>(ViewIds.ivNoOrders).visibility = View.GONE
        } catch (e: Exception) { }
    }

    fun showEmptyState() {
        try {
            requireView().findViewById<ImageView>(ViewIds.ivNoOrders).visibility = View.VISIBLE
        } catch (e: Exception) { }
    }

    private fun showCurrentOrders() {
        // The selected tab's label is white and the other's uses the primary dark colour.
        requireView().findViewById<RadioButton>(ViewIds.rbCurrent).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<RadioButton>(ViewIds.rbFinished).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        orderType = "orderRun"
        // No network call once the tab's list is cached; the cached list is shown as it is,
        // including any moves made by observeSelectedOrder.
        if (runOrders == null) {
            loadComplaints()
        } else {
            complaintRecyclerAdapter.orders = runOrders
            complaintRecyclerAdapter.notifyDataSetChanged()
            if (runOrders!!.size == 0) {
                Toast.makeText(activity, getString(R.string.no_orders), Toast.LENGTH_SHORT).show()
                showEmptyState()
            } else {
                hideEmptyState()
            }
        }
    }

    private fun showFinishedOrders() {
        requireView().findViewById<RadioButton>(ViewIds.rbFinished).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<RadioButton>(ViewIds.rbCurrent).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        orderType = "orderFinish"
        if (finishedOrders == null) {
            loadComplaints()
        } else {
            complaintRecyclerAdapter.orders = finishedOrders
            complaintRecyclerAdapter.notifyDataSetChanged()
            if (finishedOrders!!.size == 0) {
                Toast.makeText(activity, getString(R.string.no_orders), Toast.LENGTH_SHORT).show()
                showEmptyState()
            } else {
                hideEmptyState()
            }
        }
    }

    /**
     * A response counts only when its body is non-null, value contains "1" and its tab is still
     * the one shown. Otherwise, and on failure, nothing changes and the list stays null, so the
     * next switch to that tab asks again.
     */
    private fun loadComplaints() {
        // Snapshot of the tab at send time. If the user sends "orderRun" and then taps finished,
        // orderType becomes "orderFinish", the check below fails and the response is dropped.
        val sentType = orderType
        val call = mainApi.getConfirmedOrdersForProvider(
            clientId!!,
            orderType,
            sharedPrefManager.employeeID,
            "complaint"
        )
        call.enqueue(object : Callback<com.telsadex.api.models.orders.OrdersResponse> {
            override fun onResponse(call: Call<com.telsadex.api.models.orders.OrdersResponse>, response: Response<com.telsadex.api.models.orders.OrdersResponse>) {
                val responseResult = response.body()
                if (responseResult != null && responseResult.value.contains("1") && sentType == orderType) {
                    handleOrders(responseResult.data)
                }
            }

            override fun onFailure(call: Call<com.telsadex.api.models.orders.OrdersResponse>, t: Throwable) {}
        })
    }

    private fun handleOrders(data: ArrayList<com.telsadex.api.models.orders.Datum>?) {
        // The empty image is shown only for a non-null, empty list.
        if (data != null && data.size == 0) {
            showEmptyState()
        } else {
            hideEmptyState()
        }
        // orderType equals the request's tab here because onResponse checked it, so the data lands
        // in the matching cache.
        when (orderType) {
            "orderFinish" -> {
                finishedOrders = data
                complaintRecyclerAdapter.orders = data
                complaintRecyclerAdapter.notifyDataSetChanged()
            }
            "orderRun" -> {
                runOrders = data
                complaintRecyclerAdapter.orders = data
                complaintRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    fun deleteOrder(orderId: String) {
        val call = mainApi.deleteConfirmedOrder(sharedPrefManager.userID!!, orderId)
        call.enqueue(OrderActionCallback())
    }

    private fun observeSelectedOrder() {
        (activity as MainActivity).ordersViewModel.finishedComplaint().observe(viewLifecycleOwner, Observer {
            try {
                // `it` is a position in runOrders. With three current orders and it = 1, that
                // order is relabelled, appended to finishedOrders and removed, leaving two current
                // orders. If finishedOrders is still null, the add is skipped but the removal
                // still happens. A bad index throws on the first get before anything changes, and
                // the catch ignores it.
                getRunOrders()?.get(it)?.orderStatus = "order_start_3"
                getFinishedOrders()?.add(getRunOrders()?.get(it)!!)
                getRunOrders()?.removeAt(it)
                if (getRunOrders()?.size == 0) {
                    showEmptyState()
                }
                // The adapter holds the same list object that was cached, so the in-place removal
                // shows without reassigning orders.
                getComplaintAdapter().notifyDataSetChanged()
            } catch (e: Exception) { }
        })
    }

    fun getComplaintAdapter(): OrdersAdapter = complaintRecyclerAdapter

    fun getRunOrders(): ArrayList<com.telsadex.api.models.orders.Datum>? = runOrders

    fun getFinishedOrders(): ArrayList<com.telsadex.api.models.orders.Datum>? = finishedOrders

    /**
     * Checks the reply but takes no action in either branch, so deletes leave the UI untouched.
     */
    private class OrderActionCallback : Callback<ApiResponse> {
        override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
            val responseResult = response.body()
            if (responseResult != null && responseResult.value?.contains("1") == true) {
                // Order action completed successfully
            }
        }

        override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
    }
}
