/*
 * Lets the user pick delivery or pickup for an online order. readArguments reads the order
 * settings from the fragment arguments, labels the pickup button and shows the delivery button
 * only when delivery or a delivery delegate is offered. The click listeners then forward some of
 * those values to AddOrderDeliveryFragment or AddOrderReceiveFragment. readArguments must run
 * before any click, since the listeners read its lateinit fields.
 */
package com.telsadex.hilt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.ui.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeliveryOrReceiveFragment : Hilt_DeliveryOrFragment() {

    private var clientId: String? = null
    /**
     * Set from the required "deliveryPrice" argument; it is forwarded only on the delivery path.
     */
    private lateinit var deliveryPrice: String
    private lateinit var kindDelivery: String
    private var onlineAvailability: String? = null
    private var deliveryTypeText: String? = null
    private var addValuePrice: Double = 0.0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delivery_or_receive, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle()
        readArguments()
        setupClickListeners()
    }

    private fun setToolbarTitle() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.order_online)
    }

    private fun readArguments() {
        clientId = arguments?.getString("clientId")
        // Bundle.getBoolean returns false for a missing key, so these !! checks throw only when
        // the arguments bundle itself is null.
        val haveDelivery = arguments?.getBoolean("haveDelivery")!!
        val haveDeliveryDelegate = arguments?.getBoolean("haveDeliveryDelegate")!!
        // getString returns null for a missing key, so a missing "deliveryPrice" or "kindDelivery"
        // throws here.
        deliveryPrice = arguments?.getString("deliveryPrice")!!
        kindDelivery = arguments?.getString("kindDelivery")!!
        // A missing key yields 0.0 rather than an error.
        addValuePrice = arguments?.getDouble("addValuePrice")!!
        deliveryTypeText = arguments?.getString("typeDeliveryDepartmentTxt")
        onlineAvailability = arguments?.getString("onlineAvailability")
        onlineAvailability = arguments?.getString("onlineAvailability")
        requireView().findViewById<Button>(ViewIds.btnReceive).text = deliveryTypeText
        // The delivery button is visible when either flag is true. For example, haveDelivery false
        // with haveDeliveryDelegate true still shows it; it is hidden only when both are false.
        if (haveDelivery) {
            requireView().findViewById<Button>(ViewIds.btnDelivery).visibility = View.VISIBLE
        } else if (haveDeliveryDelegate) {
            requireView().findViewById<Button>(ViewIds.btnDelivery).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(ViewIds.btnDelivery).visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<Button>(ViewIds.btnDelivery).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("clientId", clientId)
            bundle.putString("deliveryPrice", deliveryPrice)
            bundle.putString("kindDelivery", kindDelivery)
            bundle.putString("onlineAvailability", onlineAvailability)
            bundle.putDouble("addValuePrice", addValuePrice)
            (activity as MainActivity).addFragmentWithBack(AddOrderDeliveryFragment(), bundle, "add_order_delivery_fragment")
        }
        // The pickup path forwards only the client id, availability and addValuePrice, not the
        // delivery price or kind.
        requireView().findViewById<Button>(ViewIds.btnReceive).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("clientId", clientId)
            bundle.putString("onlineAvailability", onlineAvailability)
            bundle.putDouble("addValuePrice", addValuePrice)
            (activity as MainActivity).addFragmentWithBack(AddOrderReceiveFragment(), bundle, "add_order_receive_fragment")
        }
    }
}
