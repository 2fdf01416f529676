/*
 * Shows a provider's confirmed orders in one RecyclerView, split into running, finished and
 * rejected tabs picked by a radio group. Picking a tab sets statusFilter and calls fetchOrders.
 * Its Retrofit callback hands a matching reply to displayOrders, which stores the list in that
 * tab's field and gives it to the shared adapter. Events from the activity's ordersViewModel then
 * edit the running list in place by index. Setup must run after the view exists, and the user id
 * and adapter must be set before the first fetch.
 */
package com.telsadex.hilt.fragment

import android.content.Intent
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
import com.telsadex.adapter.OrdersAdapter
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrdersResponse
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.location.OrderDetailsFragment as UserOrderDetailsFragment
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be a MainActivity, since several calls cast activity to it.
 */
@AndroidEntryPoint
class OrdersFragment : BaseFragment() {

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var settingsStore: LoadingButtonHelper

    lateinit var ordersRecyclerAdapter: OrdersAdapter

    /**
     * Per-tab lists stay null until their tab's first successful fetch; the move, remove and reset
     * events edit runningOrders by index.
     */
    var runningOrders: ArrayList<Datum>? = null
    var finishedOrders: ArrayList<Datum>? = null
    var rejectedOrders: ArrayList<Datum>? = null

    private var userId: String? = null

    /**
     * Server status value for the selected tab. It starts at orderRun, so the first fetch loads
     * running orders without a tab click.
     */
    private var statusFilter = "orderRun"

    private fun loadUserId() {
        userId = sharedPrefManager.userID
    }

    private fun setupTabListener() {
        requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).setOnCheckedChangeListener { _, checkedId ->
          when (checkedId) {
              R.id.rbCurrent -> selectCurrentTab()
              R.id.rbFinished -> selectFinishedTab()
              R.id.rbRejected -> selectRejectedTab()
          }
        }
    }

    private fun setupRecyclerView() {
        ordersRecyclerAdapter = OrdersAdapter(requireActivity(), sharedPrefManager).apply {
            title = getString(R.string.order_details)
            // Puts the row's id, index and Datum into a Bundle and passes that Bundle, the apply
            // receiver, along with a new details fragment. Rows whose orderShape is online open
            // the location package's screen; any other value, including the empty string set by
            // resetEvent, opens OrderDetailsFragment.
            onItemClickListener = { orderId, orderIndex, data ->
                Bundle().apply {
                    putString("orderId", orderId)
                    putString("type", "order")
                    putInt("orderIndex", orderIndex)
                    putParcelable("data", data)
                    if (data.orderShape == "online") {
                        (activity as MainActivity).addFragmentWithBack(
                            UserOrderDetailsFragment(), this, "user_order_details_fragment"
                        )
                    } else {
                        (activity as MainActivity).addFragmentWithBack(
                            OrderDetailsFragment(), this, "order_details_fragment"
                        )
                    }
                }
            }
            // A row's delete action goes through deleteOrder to deleteConfirmedOrder.
            onDeleteListener = { orderId -> deleteOrder(orderId) }
        }
        requireView().findViewById<RecyclerView>(R.id.rvOrders).adapter = ordersRecyclerAdapter
    }

    /**
     * Each tab handler whitens its own button, tints the other two, then refetches; the old list
     * stays on screen until the reply arrives.
     */
    private fun selectCurrentTab() {
        requireView().findViewById<RadioButton>(R.id.rbCurrent).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<RadioButton>(R.id.rbFinished).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        requireView().findViewById<RadioButton>(R.id.rbRejected).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        statusFilter = "orderRun"
        fetchOrders()
    }

    private fun selectFinishedTab() {
        requireView().findViewById<RadioButton>(R.id.rbFinished).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<RadioButton>(R.id.rbCurrent).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        requireView().findViewById<RadioButton>(R.id.rbRejected).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        statusFilter = "orderFinish"
        fetchOrders()
    }

    private fun selectRejectedTab() {
        requireView().findViewById<RadioButton>(R.id.rbFinished).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        requireView().findViewById<RadioButton>(R.id.rbCurrent).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        requireView().findViewById<RadioButton>(R.id.rbRejected).setTextColor(resources.getColor(R.color.white))
        statusFilter = "order_reject"
        fetchOrders()
    }

    /**
     * Observers follow viewLifecycleOwner, so they stop when the view is destroyed. Each event
     * index points into runningOrders, whichever tab is on screen; a bad index or a null list
     * throws, and the empty catch swallows it.
     */
    private fun observeLiveData() {

        // A started order moves from the running list to the finished list
        (activity as MainActivity).ordersViewModel.moveEvent.observe(viewLifecycleOwner, {
            try {
                // The item is read before removeAt because removal shifts later items down. For
                // running [A,B,C] and event 1, B is appended to finishedOrders and running becomes
                // [A,C]. If finishedOrders is still null, the whole add call is skipped and B is
                // only dropped.
                runningOrders?.get(it)?.orderStatus = "order_start_3"
                finishedOrders?.add(runningOrders?.get(it)!!)
                runningOrders?.removeAt(it)

                if (runningOrders?.size == 0) showNoOrders()

                ordersRecyclerAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        })

        (activity as MainActivity).ordersViewModel.removeEvent.observe(viewLifecycleOwner, {
            try {
                // Unlike moveEvent, this does not show the empty image when the last item goes.
                runningOrders?.removeAt(it)
                ordersRecyclerAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        })

        (activity as MainActivity).ordersViewModel.resetEvent.observe(viewLifecycleOwner, {
            try {
                // An empty shape sends later clicks on this row to OrderDetailsFragment.
                runningOrders?.get(it)?.orderShape = ""
                ordersRecyclerAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        })
    }

    /**
     * A null list does not have size 0, so null hides the empty image and is still stored and
     * handed to the adapter.
     */
    private fun displayOrders(data: ArrayList<Datum>?) {
        if (data?.size == 0) {
            Toast.makeText(activity, getString(R.string.no_orders), Toast.LENGTH_SHORT).show()
            showNoOrders()
        } else {
            hideNoOrders()
        }

        // The branch is chosen by the tab selected now; fetchOrders drops an answer sent for another
        // tab, so each cached list holds the last result fetched for its tab.
        when (statusFilter) {
            "order_reject" -> {
                rejectedOrders = data
                ordersRecyclerAdapter.orders = rejectedOrders
                ordersRecyclerAdapter.notifyDataSetChanged()
            }
            "orderFinish" -> {
                finishedOrders = data
                ordersRecyclerAdapter.orders = finishedOrders
                ordersRecyclerAdapter.notifyDataSetChanged()
            }
            "orderRun" -> {
                runningOrders = data
                ordersRecyclerAdapter.orders = runningOrders
                ordersRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    fun fetchOrders() {
        // Holds the tab this request was sent for. If orderRun is sent and the user switches to
        // orderFinish before the reply, sentFilter differs from statusFilter and the running list
        // is dropped.
        val sentFilter = statusFilter
        mainApi.getConfirmedOrdersForProvider(userId!!, statusFilter, sharedPrefManager.employeeID, "order").enqueue(
            object : Callback<OrdersResponse> {
                override fun onResponse(call: Call<OrdersResponse>, response: Response<OrdersResponse>) {
                    // The reply can arrive after the view is destroyed; returning here keeps
                    // getString, requireView and startActivity from running without a view.
                    if (view == null) return
                    if (response.body() != null) {
                        val data = response.body()!!
                        // Success and the 419 session check are tested separately, so a body can
                        // match both. A list for a tab the user has since left is not shown.
                        if (data.value.contains("1") && sentFilter == statusFilter) {
                            displayOrders(data.data)
                        }
                        // Session expired: clear the user and go back to the login screen
                        if (data.code.contains("419")) {
                            Toast.makeText(activity, data.message, Toast.LENGTH_LONG).show()
                            sharedPrefManager.userID = null
                            startActivity(Intent(activity, AuthActivity::class.java).apply {
                                // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return
                                // here.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            })
                            activity?.finish()
                        }
                    }
                }

                // On failure the list and the empty image keep their previous state.
                override fun onFailure(call: Call<OrdersResponse>, t: Throwable) { }
            }
        )
    }

    /**
     * requireView throws when there is no view, so the catch turns this and showNoOrders into
     * no-ops then.
     */
    fun hideNoOrders() {
        try {
            requireView().findViewById<ImageView>(R.id.ivNoOrders).visibility = View.GONE
        } catch (e: Exception) { }
    }

    fun showNoOrders() {
        try {
            requireView().findViewById<ImageView>(R.id.ivNoOrders).visibility = View.VISIBLE
        } catch (e: Exception) { }
    }

    /**
     * userId and the adapter must exist before fetchOrders, whose call and reply use both.
     * onCreateView has already run, so requireView and viewLifecycleOwner are valid here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadUserId()
        setupTabListener()
        setupRecyclerView()
        fetchOrders()
        observeLiveData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    /**
     * Reads the stored userID, not the cached userId, so it throws once a 419 reply has cleared
     * it. Neither callback changes a list or the adapter.
     */
    fun deleteOrder(id: String) {
        mainApi.deleteConfirmedOrder(sharedPrefManager.userID!!, id).enqueue(
            object : Callback<ApiResponse> {
                override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                    if (response.body() != null) {
                        if (response.body()!!.value?.contains("1") == true) { }
                    }
                }

                override fun onFailure(call: Call<ApiResponse>, t: Throwable) { }
            }
        )
    }

}
