/*
 * Shows one order, inquiry or complaint to a provider, loads its details from the server and moves
 * it through its status steps. On start it reads the arguments, sets titles by type, copies the
 * stored token, wires the clicks and then fetches the details. The fetch fills the views and sets
 * orderStatus and receiverId, which the start button, chat and rating use. Each start-button tap
 * moves the status one step through advanceOrderStatus; the last step tells the activity's view
 * model and opens a rating dialog. A 419 code from the fetch clears the stored token and returns
 * to the auth screen.
 */
package com.telsadex.hilt.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrderResponse
import com.telsadex.location.ImageViewerFragment
import com.telsadex.chat.ChatFragment
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class OrderDetailsFragment2 : Hilt_OrderDetailsFragment2(R.layout.fragment_order_details) {

    /**
     * Null until a fetch or status change succeeds, so until then the start button does nothing
     * and updateStatusViews leaves the views as they are.
     */
    private var orderStatus: String? = null
    /**
     * The client id from the fetched order, used as the chat partner and as the party rated; null
     * before a successful fetch.
     */
    private var receiverId: String? = null
    private var orderId: String? = null
    /**
     * A copy of the stored userID, sent as the token on order calls; it must be set before any
     * request because those calls unwrap it with !!.
     */
    private var accessToken: String? = null
    private var orderType: String? = null
    /**
     * Bundle.getInt yields 0 when the key is missing, so this is null only when the fragment has
     * no arguments at all.
     */
    private var orderIndex: Int? = null
    /**
     * Replaced by the "data" argument and later by each accepted status change; the details fetch
     * never updates it, so map taps use these coordinates.
     */
    private var orderData: Datum? = Datum()
    /**
     * Set from the fetched order and handed to the image viewer; null before a successful fetch.
     */
    private var billImageUrl: String? = null


    /**
     * Holds the stored userID, which is read here as the token and cleared when the server answers
     * with code 419.
     */
    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    /**
     * Every request is enqueued, so results arrive later in callbacks, after the calling method
     * has returned.
     */
    @Inject
    lateinit var mainApi: ProviderApi

    /**
     * Shows or hides the progress bar, the loading container and the start button around requests.
     */
    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    /**
     * Runs after the view exists, so the requireView calls in the helpers succeed; the token must
     * load before fetchOrderDetails, which needs it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orderId = arguments?.getString("orderId")
        orderType = arguments?.getString("type")
        orderIndex = arguments?.getInt("orderIndex")
        orderData = arguments?.getParcelable("data")

        configureTitlesByType()
        loadAccessToken()
        setupClickListeners()
        fetchOrderDetails()

        // Hide button if order was already rejected
        if (orderData?.orderStatus == "order_reject") {
            // This checks the argument data only; a later successful fetch sets the button's
            // visibility again from the fetched status.
            view?.findViewById<Button>(ViewIds.btnStart)?.visibility = View.GONE
        }
    }

    /** Set all screen titles according to order type (order / inquiry / complaint). */
    private fun configureTitlesByType() {
        // Any type other than the three below leaves the layout's default visibility and labels;
        // only "order" shows the bill image container.
        when (orderType) {
            "order" -> {
                requireView().findViewById<LinearLayout>(ViewIds.liNotOrder).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.liContainer).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.liBillImageContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.order_details)
            }

            "inquiry" -> {
                requireView().findViewById<LinearLayout>(ViewIds.liNotOrder).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.liContainer).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.inquiry_details)
                requireView().findViewById<TextView>(ViewIds.tvDetailsText).text = getString(R.string.inquiry_details)
                requireView().findViewById<TextView>(ViewIds.tvOrderDateText).text = getString(R.string.inquiry_date)
                requireView().findViewById<TextView>(ViewIds.tvOrderTypeText).text = getString(R.string.inquiry_type)
                requireView().findViewById<TextView>(ViewIds.tvOrderNumberText).text = getString(R.string.inquiry_number)
                requireView().findViewById<TextView>(ViewIds.tvOrderTimeText).text = getString(R.string.inquiry_time)
                requireView().findViewById<TextView>(ViewIds.tvOrderDescriptionText).text = getString(R.string.inquiry_description)
                requireView().findViewById<TextView>(ViewIds.tvOrderStatusText).text = getString(R.string.inquiry_status)
            }

            "complaint" -> {
                requireView().findViewById<LinearLayout>(ViewIds.liNotOrder).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.liContainer).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.complaint_details)
                requireView().findViewById<TextView>(ViewIds.tvDetailsText).text = getString(R.string.complaint_details)
                requireView().findViewById<TextView>(ViewIds.tvOrderDateText).text = getString(R.string.complaint_date)
                requireView().findViewById<TextView>(ViewIds.tvOrderTypeText).text = getString(R.string.complaint_type)
                requireView().findViewById<TextView>(ViewIds.tvOrderNumberText).text = getString(R.string.complaint_number)
                requireView().findViewById<TextView>(ViewIds.tvOrderTimeText).text = getString(R.string.complaint_time)
                requireView().findViewById<TextView>(ViewIds.tvOrderDescriptionText).text = getString(R.string.complaint_description)
                requireView().findViewById<TextView>(ViewIds.tvOrderStatusText).text = getString(R.string.complaint_status)
            }
        }
    }

    /** Called after order status is successfully changed. */
    private fun onOrderStatusChanged(newStatus: String) {
        // Overwrites the server-reported status set just before, so the next start-button tap acts
        // on the requested step.
        orderStatus = newStatus

        // When finished (3rd step), pass the order index to the view model for its type
        if (newStatus == "order_start_3") {
            // Only the finishing step reaches the view model; the activity must be a MainActivity
            // and orderIndex must be set, or this throws.
            when (orderType) {
                "order" -> (activity as MainActivity).ordersViewModel.refreshOrder(orderIndex!!)
                "inquiry" -> (activity as MainActivity).ordersViewModel.refreshInquiry(orderIndex!!)
                "complaint" -> (activity as MainActivity).ordersViewModel.refreshComplaint(orderIndex!!)
            }
        }
    }

    /** Update button / labels / icons based on current status. */
    private fun updateStatusViews() {
        // Any other status, such as "order_reject" or "waitForPayment", leaves the button and
        // labels untouched.
        when (orderStatus) {
            "order_wait_1" -> {
                requireView().findViewById<Button>(ViewIds.btnStart).text = getString(R.string.start_implementation)
            }

            "order_start_2" -> {
                requireView().findViewById<Button>(ViewIds.btnStart).text = getString(R.string.end_order)
                requireView().findViewById<TextView>(ViewIds.tvOrderStatus).text = getString(R.string.underway)
            }

            "order_start_3" -> {
                requireView().findViewById<ImageView>(ViewIds.ivCall).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.btnStart).text = getString(R.string.finished)
                requireView().findViewById<TextView>(ViewIds.tvOrderStatus).text = getString(R.string.finished)
            }
        }
    }

    /** Change order status through the API. */
    private fun advanceOrderStatus(newStatus: String) {
        // The progress bar stays visible until a callback hides it, unless the view is gone by
        // then.
        loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), true)

        // Both the token and the order id must be non-null here; the requested status is one of
        // the two values the start button sends.
        mainApi.changeOrderStatus(accessToken!!, orderId!!, newStatus)
            .enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                    // The fragment's view may be gone by the time the reply arrives; returning
                    // early avoids requireView throwing.
                    if (view == null) return
                    loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), false)
                    try {
                        // A body that is null, as with a non-2xx reply, ends here silently with
                        // the progress already hidden.
                        val body = response.body() ?: return
                        // A refused change shows the server's message and changes nothing.
                        if (!body.value.contains("1")) {
                            Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
                            return
                        }
                        orderData = body.data
                        // The labels below follow the status the server reports, which may differ
                        // from the one requested.
                        orderStatus = orderData?.orderStatus
                        requireView().findViewById<TextView>(ViewIds.tvOrderStatus).text = orderData?.orderStatusText

                        // Must run before onOrderStatusChanged, which replaces orderStatus with
                        // the requested value.
                        updateStatusViews()
                        onOrderStatusChanged(newStatus)

                        if (newStatus == "order_start_3") {
                            // Only the finishing step asks for a rating, after the view model has
                            // been told.
                            showRatingDialog()
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                    if (view == null) return
                    loadingProgress.toggleVisibility(requireView().findViewById<ProgressBar>(ViewIds.progress), false)
                }
            })
    }

    /** Load full order details from API. */
    private fun fetchOrderDetails() {
        // The reply handler has no view check; requireView throws when the view is gone, and the
        // catch at its end absorbs that.
        mainApi.getConfirmOrderDetails(accessToken!!, orderId!!)
            .enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                    try {
                        val result = response.body() ?: return

                        // Only an accepted reply fills the views; otherwise the loading container
                        // stays shown unless the 419 branch below runs.
                        if (result.value.contains("1")) {
                            val order = result.data

                            // Set order type
                            when {
                                // "order" is tested first, then "enquiry"; any other text,
                                // including an empty one, is shown as a complaint.
                                order.orderType.contains("order") -> {
                                    requireView().findViewById<TextView>(ViewIds.tvOrderType).text = getString(R.string.order)
                                }

                                order.orderType.contains("enquiry") -> {
                                    requireView().findViewById<TextView>(ViewIds.tvOrderType).text = getString(R.string.enquiry)
                                }

                                else -> {
                                    requireView().findViewById<TextView>(ViewIds.tvOrderType).text = getString(R.string.complaint)
                                }
                            }

                            // Kept for the bill image tap, which opens it full-screen.
                            billImageUrl = order.billImage

                            // Fill all UI details
                            requireView().findViewById<TextView>(ViewIds.tvOrderNumber).text = order.orderNumber
                            // Each view receives the server's text as is, with no formatting.
                            requireView().findViewById<TextView>(ViewIds.tvOrderTime).text = order.timeAdd
                            requireView().findViewById<TextView>(ViewIds.tvOrderDate).text = order.timeData
                            requireView().findViewById<TextView>(ViewIds.tvEntityName).text = order.user.userName
                            requireView().findViewById<TextView>(ViewIds.tvOrderDescription).text = order.orderDetails
                            requireView().findViewById<TextView>(ViewIds.tvOrderStatus).text = order.orderStatusText
                            requireView().findViewById<TextView>(ViewIds.tvReceivedTime).text = order.time
                            requireView().findViewById<TextView>(ViewIds.tvReceivedDate).text = order.date
                            // The kindBuy switch below replaces this text on every accepted reply.
                            requireView().findViewById<TextView>(ViewIds.tvPaymentWay).text = order.orderDeliveryType
                            requireView().findViewById<TextView>(ViewIds.tvOrderStatus).text = order.orderStatusText
                            requireView().findViewById<TextView>(ViewIds.tvDeliveryAddress).text = order.address
                            requireView().findViewById<TextView>(ViewIds.tvOrderPrice).text = order.orderPrice
                            requireView().findViewById<TextView>(ViewIds.tvTotalAfterTax).text = order.totalPrice
                            requireView().findViewById<TextView>(ViewIds.tvDeliveryPrice).text = order.deliveryPrice
                            requireView().findViewById<TextView>(ViewIds.tvTax).text = order.orderTax

                            // Tax text: "<tax> (<added value>) : "
                            requireView().findViewById<TextView>(ViewIds.tvTaxText).text =
                                getString(R.string.tax) + " (" + result.data?.addValuePrice + ") : "

                            // Needs the fragment to be attached, since activity!! throws
                            // otherwise.
                            Glide.with(activity!!).load(order.billImage).into(requireView().findViewById<ImageView>(ViewIds.ivBill))

                            // Drives updateStatusViews and the start button from here on.
                            orderStatus = order.orderStatus
                            receiverId = order.user.clientId

                            Glide.with(activity!!).load(order.user.image).into(requireView().findViewById<CircleImageView>(ViewIds.ivEntity))

                            // Sets the button text for the fetched status, e.g. "order_start_2"
                            // shows the end-order label.
                            updateStatusViews()

                            // Swaps the loading container for the start button once the details
                            // are filled.
                            loadingProgress.toggleVisibility(requireView().findViewById<LinearLayout>(ViewIds.liProgressContainer), false)
                            loadingProgress.toggleVisibility(requireView().findViewById<Button>(ViewIds.btnStart), true)

                            // Delivery type handling
                            if (order.orderDeliveryType == "delivery") {
                                // Delivery orders hide the pickup date and time rows.
                                requireView().findViewById<TextView>(ViewIds.tvUserOrderType).text = getString(R.string.delivery)
                                requireView().findViewById<LinearLayout>(ViewIds.liReceiveDateContainer).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(ViewIds.liReceiveTimeContainer).visibility = View.GONE
                            } else {
                                // Any other delivery type is treated as pickup: the delivery price
                                // and address rows are hidden and the tax row is shown.
                                requireView().findViewById<TextView>(ViewIds.tvUserOrderType).text = getString(R.string.receipt)
                                requireView().findViewById<LinearLayout>(ViewIds.liDeliveryPriceContainer).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(ViewIds.liAddressContainer).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(ViewIds.liTax).visibility = View.VISIBLE
                            }

                            // Payment method
                            when (order.kindBuy) {
                                "buy_with_wallet" ->
                                    requireView().findViewById<TextView>(ViewIds.tvPaymentWay).text = getString(R.string.pay_by_wallet)

                                "buy_with_Cash" ->
                                    requireView().findViewById<TextView>(ViewIds.tvPaymentWay).text = getString(R.string.pay_when_deliver)

                                else ->
                                    requireView().findViewById<TextView>(ViewIds.tvPaymentWay).text = getString(R.string.online_pay)
                            }

                            // Hide start button if waiting for payment
                            if (order.orderStatus == "waitForPayment") {
                                // An order awaiting payment cannot be started; any other status
                                // shows the button again, even one hidden at start for a rejected
                                // order.
                                requireView().findViewById<Button>(ViewIds.btnStart).visibility = View.GONE
                            } else {
                                requireView().findViewById<Button>(ViewIds.btnStart).visibility = View.VISIBLE
                            }
                        }

                        // Code 419 → logout
                        if (result.code.contains("419")) {
                            // Checked on every reply, accepted or not, so a 419 code ends the
                            // session even after the views are filled.
                            Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show()
                            // Clearing the stored token means loadAccessToken would throw if this
                            // screen opened again before a new login.
                            sharedPrefManager.userID = null
                            // The new-task and clear-task flags drop the existing back stack, so
                            // back cannot return to this screen.
                            startActivity(
                                Intent(activity, AuthActivity::class.java).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                            )
                            activity?.finish()
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                    // On a network failure the loading container is hidden, and the start button
                    // keeps its layout visibility.
                    if (view == null) return
                    loadingProgress.toggleVisibility(requireView().findViewById<LinearLayout>(ViewIds.liProgressContainer), false)
                }
            })
    }

    /** Retrieve access token from shared preferences. */
    private fun loadAccessToken() {
        // Requires a stored userID; a null one throws here, before any request is made.
        accessToken = sharedPrefManager.userID!!
    }

    /** Setup all click listeners (chat, back, start, view bill, open maps). */
    private fun setupClickListeners() {

        // The chat opens even before the fetch succeeds, in which case receiverId is null; the
        // conversation name is left empty.
        requireView().findViewById<LinearLayout>(ViewIds.userContianer).setOnClickListener {
            val bundle = Bundle().apply {
                putString("receiverId", receiverId)
                putString("conversationName", "")
            }

            (activity as MainActivity).addFragmentWithBack(
                ChatFragment(),
                bundle,
                "chat_fragment"
            )
        }

        // Back follows the activity's own back handling, which also pops fragments added with a
        // back entry.
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }

        // Only the two open steps react; taps in any other status, including finished, are
        // ignored.
        requireView().findViewById<Button>(ViewIds.btnStart).setOnClickListener {
            when (orderStatus) {
                "order_wait_1" -> advanceOrderStatus("order_start_2")
                "order_start_2" -> advanceOrderStatus("order_start_3")
            }
        }

        requireView().findViewById<TextView>(ViewIds.tvDeliveryAddress).setOnClickListener {
            if (orderData != null) {
                // Uses the coordinates from the argument or the last accepted status change, not
                // from the details fetch.
                openMapsFor(orderData?.latitude, orderData?.longitude)
            }
        }

        // Opens the viewer with whatever billImageUrl holds, which is null before a successful
        // fetch.
        requireView().findViewById<ImageView>(ViewIds.ivBill).setOnClickListener {
            val bundle = Bundle().apply {
                putString("image", billImageUrl)
            }
            (activity as MainActivity).addFragmentWithBack(
                ImageViewerFragment(),
                bundle,
                "view_image_fragment"
            )
        }
    }

    /** Open Google Maps at the order's delivery point. */
    private fun openMapsFor(lat: Double?, lng: Double?) {
        val locationName = "$lat,$lng"
        // Locale.ENGLISH keeps the decimal point and Latin digits whatever the device's language.
        val uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", lat, lng, locationName)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Limits the intent to the Google Maps app; startActivity throws ActivityNotFoundException
        // when that app is not installed.
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    /** Send provider rating to API. */
    private fun submitRating(ratingValue: Float) {
        // The stored userID is sent directly, not the accessToken field, and receiverId must have
        // been set by a successful fetch.
        mainApi.rateProvider(sharedPrefManager.userID!!, receiverId!!, ratingValue)
            .enqueue(object : Callback<ApiResponse> {
                override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                    try {
                        val result = response.body() ?: return
                        // Only an accepted rating gives feedback; a refused one, a null body or a
                        // failed call stays silent.
                        if (result.value?.contains("1") == true) {
                            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
            })
    }

    /** Dialog that allows the provider to rate the user after completion. */
    private fun showRatingDialog() {
        // Inflated with no parent, so the dialog supplies the container.
        val layout = (activity as MainActivity).layoutInflater.inflate(R.layout.dialog_rate_provider, null)
        val dialog = AlertDialog.Builder(context).create()
        // A transparent window background lets the inflated layout's own shape and background
        // show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(layout)
        dialog.show()
        val ratingBar = layout.findViewById<RatingBar>(ViewIds.rateProvider)
        val confirmButton = layout.findViewById<Button>(ViewIds.btnRate)
        confirmButton.setOnClickListener {
            // A zero rating does nothing and keeps the dialog open; any positive value is sent and
            // the dialog closes at once, before the reply.
            if (ratingBar.rating > 0) {
                submitRating(ratingBar.rating)
                dialog.cancel()
            }
        }
    }
}
