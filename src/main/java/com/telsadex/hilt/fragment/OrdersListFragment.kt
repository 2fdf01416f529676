/*
 * Shows a provider's running and finished enquiries in one list, switched by two radio tabs. Each
 * tab's list is fetched once and cached, so null means not loaded yet and an empty list shows the
 * no-orders image. The adapter is handed the cached list itself, so a later change to that list
 * shows after notifyDataSetChanged. The host must be MainActivity, whose ordersViewModel reports
 * an index when a running enquiry finishes, and that enquiry is then moved between the caches.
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
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.OrdersAdapter
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrdersResponse
import com.telsadex.model.dto.ApiResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersListFragment : Hilt_OrdersListFragment() {

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var progressView: LoadingButtonHelper

    lateinit var inquiriesRecyclerAdapter: OrdersAdapter
    /**
     * Running and finished caches; null until the matching fetch succeeds.
     */
    private var runOrders: ArrayList<Datum>? = null
    private var finishedOrders: ArrayList<Datum>? = null
    /**
     * Which tab is showing, as the status string sent to the server: "orderRun" or "orderFinish".
     */
    private var orderType = "orderRun"
    private var userId: String? = null

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_inquiries, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These calls must stay in this order: fetchOrders asserts userId is non-null, and its
        // response writes to the lateinit adapter.
        loadUserId()
        setupTabListener()
        setupRecyclerView()
        fetchOrders()
        observeOrderChanges()
    }
    // endregion

    // region Setup
    private fun loadUserId() {
        userId = sharedPrefManager.userID
    }

    private fun setupTabListener() {
        requireView().findViewById<RadioGroup>(ViewIds.ordersRadioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rbCurrent -> showRunningOrders()
                    R.id.rbFinished -> showFinishedOrders()
                }

            }
    }

    private fun setupRecyclerView() {
        inquiriesRecyclerAdapter = OrdersAdapter(requireActivity(), sharedPrefManager)
        requireView().findViewById<RecyclerView>(ViewIds.rvOrders).apply {
            adapter = inquiriesRecyclerAdapter
        }

        inquiriesRecyclerAdapter.title = getString(R.string.inquiries_details)
        // Opens OrderDetailsFragment2 for the tapped row with type "inquiry", passing its position
        // so the details screen can refer back to this list.
        inquiriesRecyclerAdapter.onItemClickListener = { orderId, orderIndex, orderModel ->
            val args = Bundle().apply {
                putString("orderId", orderId)
                putString("type", "inquiry")
                putInt("orderIndex", orderIndex)
                putParcelable("data", orderModel)
            }
            (activity as MainActivity).addFragmentWithBack(
                OrderDetailsFragment2(),
                args,
                "order_details_fragment"
            )

        }

        inquiriesRecyclerAdapter.onDeleteListener = {
            deleteOrder(it)
        }
    }
    // endregion

    // region UI Tab Actions
    private fun showRunningOrders() {
        requireView().findViewById<RadioButton>(ViewIds.rbCurrent)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<RadioButton>(ViewIds.rbFinished)
            .setTextColor(resources.getColor(R.color.colorPrimaryDark))
        orderType = "orderRun"
        // On first visit the tab is fetched; afterwards the cached list is shown without a new
        // request.
        if (runOrders == null) {
            fetchOrders()
        } else {
            inquiriesRecyclerAdapter.orders = runOrders!!
            inquiriesRecyclerAdapter.notifyDataSetChanged()
            // An empty cache shows a toast and the no-orders image each time the tab is chosen.
            if (runOrders != null && runOrders!!.size == 0) {
                Toast.makeText(activity, getString(R.string.no_orders), Toast.LENGTH_SHORT).show()
                showNoOrders()
            } else hideNoOrders()
        }
    }

    private fun showFinishedOrders() {

        requireView().findViewById<RadioButton>(ViewIds.rbFinished)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<RadioButton>(ViewIds.rbCurrent)
            .setTextColor(resources.getColor(R.color.colorPrimaryDark))
        orderType = "orderFinish"
        if (finishedOrders == null) {
            fetchOrders()
        } else {
            inquiriesRecyclerAdapter.orders = finishedOrders!!
            inquiriesRecyclerAdapter.notifyDataSetChanged()
            if (finishedOrders != null && finishedOrders!!.size == 0) {
                Toast.makeText(activity, getString(R.string.no_orders), Toast.LENGTH_SHORT).show()
                showNoOrders()
            } else hideNoOrders()
        }
    }
    // endregion

    // region API
    fun fetchOrders() {
        // A response is filed under the orderType it was sent for, and dropped when the user has
        // switched tabs since.
        val sentType = orderType
        // The last argument always limits the list to enquiries; orderType selects running or
        // finished ones.
        mainApi.getConfirmedOrdersForProvider(
            userId!!,
            orderType,
            sharedPrefManager.employeeID,
            "enquiry"
        )
            .enqueue(object : Callback<OrdersResponse> {
                override fun onResponse(
                    call: Call<OrdersResponse>, response: Response<OrdersResponse>,
                ) {
                    val data = response.body()
                    // A body of null or a value other than "1" is dropped, and the current list
                    // stays on screen.
                    if (data != null && data.value == "1" && sentType == orderType) {
                        handleOrdersResponse(data.data)
                    }
                }

                override fun onFailure(call: Call<OrdersResponse>, t: Throwable) {}
            })
    }

    /**
     * Called by the adapter's delete action with the row's order id; the stored userID must be
     * non-null.
     */
    fun deleteOrder(orderId: String) {
        mainApi.deleteConfirmedOrder(sharedPrefManager.userID!!, orderId).enqueue(object :
            Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>, response: Response<ApiResponse>,
            ) {
                response.body()?.let {
                    if (it.value == "1") {
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
        })
    }
    // endregion

    // region Handle Response

    private fun handleOrdersResponse(data: ArrayList<Datum>?) {

        // Only a non-null empty list shows the image; a null list hides it.
        if (data != null && data.size == 0) {
            showNoOrders()
        } else hideNoOrders()

        // Because fetchOrders drops stale responses, orderType here is still the type the data was
        // sent for.
        when (orderType) {
            "orderFinish" -> {
                finishedOrders = data
                inquiriesRecyclerAdapter.orders = finishedOrders
                inquiriesRecyclerAdapter.notifyDataSetChanged()
            }

            "orderRun" -> {
                runOrders = data
                inquiriesRecyclerAdapter.orders = runOrders
                inquiriesRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    fun hideNoOrders() {
        try {
            requireView().findViewById<ImageView>(ViewIds.ivNoOrders).visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    fun showNoOrders() {
        try {
            requireView().findViewById<ImageView>(ViewIds.ivNoOrders).visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }
    // endregion

    // region Observers
    private fun observeOrderChanges() {
        (activity as MainActivity).ordersViewModel.finishedInquiry.observe(viewLifecycleOwner) {
            try {
                // The observed value is an index into runOrders. For example, with runOrders [A,
                // B, C] and index 1, B gets status "order_start_3" and is appended to
                // finishedOrders, and runOrders becomes [A, C]. If runOrders is null, the thrown
                // exception is caught and nothing changes. If only finishedOrders is null, B is
                // still removed.
                runOrders?.get(it)?.orderStatus = "order_start_3"
                finishedOrders?.add(runOrders?.get(it) ?: throw NullPointerException())
                runOrders?.removeAt(it)
                if (runOrders != null && runOrders!!.size == 0) {
                    showNoOrders()
                }
                // The adapter holds the cache list itself, so this redraw shows the removal.
                inquiriesRecyclerAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }

    }
    // endregion
    fun getRunningOrders(): ArrayList<Datum>? {
        // Returns the cache itself rather than a copy, so callers change what the adapter shows.
        return runOrders
    }
    fun getFinishedOrders(): ArrayList<Datum>? {
        return finishedOrders
    }
    fun getAdapter(): OrdersAdapter {
        return inquiriesRecyclerAdapter
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
