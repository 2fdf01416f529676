/*
 * Lists the user's orders filtered by an open or closed status, and opens the details screen for a
 * tapped order. The status field holds the filter: the radio buttons change it, swap the two
 * buttons' text colours and reload, and loadOrders sends it to the server with the stored user id.
 * Each successful reply replaces the adapter's whole list. A tap passes the chosen Datum as a
 * parcelable under "data", which OrderDetailsFragment binds first and then refreshes.
 */
package com.telsadex.requests.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.OrdersAdapter2
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrdersResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import javax.inject.Inject

class OrdersListFragment : BaseOrdersFragment() {

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    /**
     * Built in setupOrdersList, which runs before the first loadOrders because the reply writes
     * into it.
     */
    private lateinit var sendedOrdersRecyclerAdapter : OrdersAdapter2

    /**
     * Sent to the server as it stands, either "open" or "close"; it starts at "open", so the first
     * load shows open orders.
     */
    private var status = "open"

    /**
     * The colours change either way, but the reload happens only when a user id is stored, because
     * loadOrders asserts it.
     */
    private fun selectClosedOrders(){
        requireView().findViewById<RadioButton>(ViewIds.rbOpened).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        requireView().findViewById<RadioButton>(ViewIds.rbClosed).setTextColor(resources.getColor(R.color.white))
        sharedPrefManager.userID?.let {
            status = "close"
            loadOrders()
        }
    }

    private fun selectOpenOrders(){
        requireView().findViewById<RadioButton>(ViewIds.rbClosed).setTextColor(resources.getColor(R.color.colorPrimaryDark))
        requireView().findViewById<RadioButton>(ViewIds.rbOpened).setTextColor(resources.getColor(R.color.white))


        sharedPrefManager.userID?.let {
            status = "open"
            loadOrders()
        }
    }

    private fun setBackClick(){
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Checked ids other than the two buttons are ignored.
     */
    private fun setRadioListener(){
        requireView().findViewById<RadioGroup>(ViewIds.ordersRadioGroup).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbOpened -> selectOpenOrders()
                R.id.rbClosed -> selectClosedOrders()
            }
        }
    }

    private fun setToolbarTitle(){
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.customer_requests)

    }

    private fun setupOrdersList(){

        this.sendedOrdersRecyclerAdapter = OrdersAdapter2(requireActivity())

        requireView().findViewById<RecyclerView>(ViewIds.rvOrders).adapter = sendedOrdersRecyclerAdapter

        sendedOrdersRecyclerAdapter.onItemClick = {
            val args = Bundle()
            args.putParcelable("data", it)
            (activity as MainActivity).addFragmentWithBack(
                OrderDetailsFragment(),
                args,
                "request_your_order_details_fragment"
            )
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle()
        setBackClick()
        setupOrdersList()
        setRadioListener()
        // The first load runs without any radio change, and unlike the radio handlers it does not
        // check for a stored user id first.
        loadOrders()


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_requret_your_order_orders, container, false)
    }

    /**
     * Failures are dropped silently, and the list keeps its last contents.
     */
    fun loadOrders(){
        val request = mainApi.getOrdersByStatus(sharedPrefManager.userID!!, status)

        request.enqueue(object : Callback<OrdersResponse> {
            override fun onFailure(call: Call<OrdersResponse>, t: Throwable) {

            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(
                call: Call<OrdersResponse>,
                response: Response<OrdersResponse>,
            ) {
                // Any exception while handling the reply is swallowed, such as a null data list
                // asserted below or a missing activity for the toast.
                try {
                    if (response.body() != null){
                        if (response.body()?.value.equals("1")){
                            val results : ArrayList<Datum> = response.body()?.data!!
                            // The adapter takes the whole new list, so switching status replaces
                            // rather than appends.
                            sendedOrdersRecyclerAdapter.orders = results
                            sendedOrdersRecyclerAdapter.notifyDataSetChanged()
                            // When the list is empty, the server's message is shown as a short
                            // toast.
                            if (results.isEmpty())

                                Toast.makeText(
                                    requireActivity(),
                                    response.body()?.message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                        }

                    }
                }catch (e:Exception){}

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
