/*
 * Shows one order and lets the user move it through its statuses. onActivityCreated reads the
 * order id, list index and parcelled order from the arguments, wires the buttons and attaches the
 * products adapter. It then starts fetchOrderDetails, which fills every field from the server and
 * sets orderStatus. updateActionButtons maps orderStatus to the visible controls, and the start
 * button's handler maps the same status to the next one sent by postStatus, whose reply updates
 * orderStatus and the buttons again. Accept and decline go through sendAcceptance, a delivered
 * order opens a rating dialog that posts through submitRating, and the progress bar's visibility
 * serves as a busy flag while a request runs.
 */
package com.telsadex.location

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.OrdersAdapter3
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrderResponse
import com.telsadex.chat.ChatFragment
import com.telsadex.model.dto.ApiResponse
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale

/**
 * Keeps the screen state in plain fields. Every handler reaches its widgets through view!!, so the
 * network callbacks either check view for null first or wrap their work in a try/catch.
 */
class OrderDetailsFragment : BaseFragment3() {

    /**
     * Nothing in this class assigns these four. They are read from onActivityCreated onward, so
     * they must be set before then or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var mainApi: ProviderApi
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var userOrdersAdapter: OrdersAdapter3

    /**
     * Read from the "orderId" argument. Every request here unwraps it with !!, so the fragment
     * needs that argument.
     */
    private var orderId: String? = null
    /**
     * Starts as an empty Datum and is replaced by the "data" argument in readArguments, then by
     * postStatus replies. fetchOrderDetails never assigns it, so dialClient reads the phone number
     * from whichever of those came last.
     */
    private var orderData: Datum? = Datum()
    /**
     * Server status string that drives both updateActionButtons and the start button's next step.
     * It is set by fetchOrderDetails and by postStatus replies.
     */
    private var orderStatus: String? = null
    /**
     * List position handed to ordersViewModel when the order is delivered or declined.
     */
    private var orderIndex: Int? = null
    /**
     * Set by the accept and decline handlers just before sendAcceptance, whose reply reads it to
     * choose between reloading and leaving.
     */
    private var accepted = false

    /**
     * Client id from the fetched order. It is used as the chat receiver and as the target of
     * submitRating, which unwraps it with !!.
     */
    private var userId: String? = null

    /**
     * Delivery coordinates from the fetched order. They stay 0.0 until fetchOrderDetails succeeds,
     * so an address tap before then opens maps at 0,0.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    private fun setupToolbar() {
        view!!.findViewById<TextView>(ViewIds.tvToolbarTitle).text =
            getString(R.string.order_online)
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(ViewIds.rvUserOrders).adapter =
            userOrdersAdapter
    }

    /**
     * Wires every tap on the screen. The accept, decline and start handlers do nothing while the
     * progress bar is visible, so a second tap during a running request is ignored.
     */
    private fun bindClickListeners() {
        view!!.findViewById<ImageView>(ViewIds.ivBack)
            .setOnClickListener {
                activity?.onBackPressed()
            }

        view!!.findViewById<Button>(ViewIds.btnAcceptOrder)
            .setOnClickListener {
                if (view!!.findViewById<ProgressBar>(ViewIds.progress)
                        .visibility != View.VISIBLE
                ) {
                    accepted = true
                    sendAcceptance(true)
                }
            }

        view!!.findViewById<Button>(ViewIds.btnDeclineOrder)
            .setOnClickListener {
                if (view!!.findViewById<ProgressBar>(ViewIds.progress)
                        .visibility != View.VISIBLE
                ) {
                    accepted = false
                    sendAcceptance(false)
                }
            }


        view!!.findViewById<Button>(ViewIds.btnStart)
            .setOnClickListener {
                Log.i("sdmslmdlsmd", "handleClicks: $orderStatus")
                if (view!!.findViewById<ProgressBar>(ViewIds.progress)
                        .visibility != View.VISIBLE
                ) {
                    // Each status maps to the next one to request. waitKyanToStartPreparingOrder
                    // goes to waitKyanToFinishOrder, waitKyanToFinishOrder to finishOrder,
                    // waitKyanStartDelivery to waitKyanReachingClient, and both
                    // waitKyanReachingClient and waitForKyanConfirmUserReceivedOrder go to
                    // orderDelivered. Any other status makes the tap a no-op.
                    when (orderStatus) {
                        "waitKyanToStartPreparingOrder" -> {
                            postStatus("waitKyanToFinishOrder")
                        }

                        "waitKyanToFinishOrder" -> {
                            postStatus("finishOrder")
                        }

                        "waitForKyanConfirmUserReceivedOrder", "waitKyanReachingClient" -> {
                            postStatus("orderDelivered")
                        }

                        "waitKyanStartDelivery" -> {
                            postStatus("waitKyanReachingClient")
                        }
                    }
                }
            }


        view!!.findViewById<LinearLayout>(ViewIds.liAddressContainer)
            .setOnClickListener {
                openMaps(latitude, longitude)
            }

        // Opens ChatFragment with the fetched client id and an empty conversation name. If the
        // details have not loaded yet, receiverId is put as null.
        view!!.findViewById<LinearLayout>(ViewIds.userContainer)
            .setOnClickListener {
                val bundle = Bundle()
                bundle.putString("receiverId", userId)
                bundle.putString("conversationName", "")
                (activity as MainActivity).addFragmentWithBack(
                    ChatFragment(),
                    bundle,
                    "chat_fragment"
                )
            }

        view!!.findViewById<ImageView>(ViewIds.ivCall)
            .setOnClickListener {
                dialClient()
            }
    }

    /**
     * Sends a new status for this order and applies the reply. The progress bar stays visible
     * until a reply or failure arrives, so the button guards block repeats meanwhile.
     */
    private fun postStatus(status: String) {
        loadingProgress.toggleVisibility(
            view!!.findViewById<ProgressBar>(
                ViewIds.progress
            ), true
        )
        // Requires both a stored user id and the order id, and unwraps each with !!.
        mainApi.changeOrderStatus(sharedPrefManager.userID!!, orderId!!, status)
            .enqueue(object : Callback<OrderResponse> {
                override fun onResponse(
                    call: Call<OrderResponse>,
                    response: Response<OrderResponse>
                ) {
                    // onResponse has no view null check. If the view is gone, the first view!!
                    // throws and the empty catch drops the reply silently.
                    try {
                        loadingProgress.toggleVisibility(
                            view!!.findViewById<ProgressBar>(
                                ViewIds.progress
                            )
                            , false
                        )
                        // A null body, as Retrofit gives for a non-2xx reply, leaves the screen
                        // unchanged apart from hiding the progress bar.
                        if (response.body() != null) {
                            // A refused change shows the server's message and changes nothing.
                            if (response.body()!!.value != "1") {
                                Toast.makeText(activity, response.body()!!.message, Toast.LENGTH_LONG).show()
                                return
                            }
                            // The reply's order replaces orderData, so the status text, the
                            // buttons and the phone number used by dialClient follow the server's
                            // copy.
                            orderData = response.body()!!.data
                            orderStatus = orderData?.orderStatus
                            // The rating dialog is opened for the requested status orderDelivered,
                            // not for whatever status the server returned.
                            if (status == "orderDelivered")
                                showRatingDialog()
                            view!!.findViewById<TextView>(ViewIds.tvOrderStatus).text =
                                orderData?.orderStatusText
                            // Buttons are laid out from the server's status before changeStatus
                            // runs. changeStatus then sets orderStatus to the requested value and,
                            // for orderDelivered, notifies ordersViewModel. The next line restores
                            // the server's value. Example: requesting finishOrder while the server
                            // answers waitKyanStartDelivery leaves orderStatus at
                            // waitKyanStartDelivery and the start button showing the
                            // start_delivery text.
                            updateActionButtons()
                            changeStatus(status)
                            orderStatus = orderData?.orderStatus
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onFailure(
                    call: Call<OrderResponse>,
                    t: Throwable
                ) {
                    // Callbacks can arrive after the view is destroyed, and this check keeps
                    // view!! from throwing.
                    if (view == null) return
                    loadingProgress.toggleVisibility(
                        view!!.findViewById<ProgressBar>(
                            ViewIds.progress
                        )
                        , false
                    )
                }
            })
    }


    /**
     * Loads the full order, binds it to the screen, then sets the action buttons for its status.
     * This method only hides liProgressContainer and never shows it again, so a reload after
     * accepting runs without it.
     */
    private fun fetchOrderDetails() {
        mainApi.getConfirmOrderDetails(
            sharedPrefManager.userID!!, orderId!!
        ).enqueue(object : Callback<OrderResponse> {
            override fun onResponse(
                call: Call<OrderResponse>,
                response: Response<OrderResponse>
            ) {
                try {
                    loadingProgress.toggleVisibility(
                        view!!.findViewById<LinearLayout>(ViewIds.liProgressContainer)
                        , false
                    )
                    if (response.body() != null) {

                        // Uses contains rather than equality, so any value with a 1 in it passes,
                        // for example "1" or "10". postStatus compares with == instead.
                        if (response.body()!!.value.contains("1")) {

                            view!!.findViewById<TextView>(ViewIds.tvOrderNumber).text =
                                response.body()!!.data.orderNumber

                            view!!.findViewById<TextView>(ViewIds.tvOrderDate).text =
                                response.body()!!.data.timeData
                            view!!.findViewById<TextView>(ViewIds.tvOrderTime).text =
                                response.body()!!.data.timeAdd
                            view!!.findViewById<TextView>(ViewIds.tvReceivedTime).text =
                                response.body()!!.data.time
                            view!!.findViewById<TextView>(ViewIds.tvReceivedDate).text =
                                response.body()!!.data.date

                            // Stored for openMaps, which the address tap calls.
                            latitude = response.body()!!.data.latitude
                            longitude = response.body()!!.data.longitude

                            view!!.findViewById<TextView>(ViewIds.tvOrderStatus).text =
                                response.body()!!.data.orderStatusText

                            view!!.findViewById<TextView>(ViewIds.tvDeliveryAddress).text =
                                response.body()!!.data.address

                            view!!.findViewById<TextView>(ViewIds.tvDeliveryPrice).text =
                                response.body()!!.data.deliveryPrice

                            view!!.findViewById<TextView>(ViewIds.tvUserName).text =
                                response.body()!!.data.user.userName

                            // If the fragment has lost its activity, the elvis returns from
                            // onResponse here. That skips every binding below, including
                            // orderStatus and the buttons.
                            Glide.with(
                                activity ?: return
                            )
                                .load(response.body()!!.data.user.image)
                                .into(view!!.findViewById<CircleImageView>(ViewIds.ivUser))

                            // Stored for the chat tap and for submitRating.
                            userId = response.body()!!.data.user.clientId

                            // The server's status is stored here so that updateActionButtons,
                            // called at the end of this block, reads it.
                            orderStatus = response.body()!!.data.orderStatus

                            view!!.findViewById<TextView>(ViewIds.tvOrderStatus).text =
                                response.body()!!.data.orderStatusText

                            view!!.findViewById<TextView>(ViewIds.tvOrderPrice).text =
                                response.body()!!.data.orderPrice
                            view!!.findViewById<TextView>(ViewIds.tvTotalAfterTax).text =
                                response.body()!!.data.totalPrice
                            view!!.findViewById<TextView>(ViewIds.tvDeliveryPrice).text =
                                response.body()!!.data.deliveryPrice
                            // Builds the tax label from the tax string and addValuePrice. For
                            // example, addValuePrice "15" gives the label followed by " (15) : ".
                            view!!.findViewById<TextView>(ViewIds.tvTaxText).text =
                                getString(
                                    R.string.tax
                                ) + " (" + response.body()!!.data?.addValuePrice + ")" + " : "
                            view!!.findViewById<TextView>(ViewIds.tvTax).text =
                                response.body()!!.data.orderTax

                            userOrdersAdapter.products = response.body()!!.data.products
                            userOrdersAdapter.notifyDataSetChanged()

                            // Matched by substring in this order: any type containing "order"
                            // shows the order label, then "enquiry" is tried. Every other value,
                            // empty included, falls through to complaint.
                            if (response.body()!!.data.orderType.contains("order"))
                                view!!.findViewById<TextView>(ViewIds.tvOrderType).text =
                                    getString(
                                        R.string.order
                                    )
                            else if (response.body()!!.data.orderType.contains("enquiry"))
                                view!!.findViewById<TextView>(ViewIds.tvOrderType).text =
                                    getString(
                                        R.string.enquiry
                                    )
                            else
                                view!!.findViewById<TextView>(ViewIds.tvOrderType).text =
                                    getString(
                                        R.string.complaint
                                    )


                            // Only the exact strings buy_with_wallet and buy_with_Cash, case
                            // included, get their own labels. Any other value is shown as online
                            // payment.
                            when (response.body()!!.data.kindBuy) {

                                "buy_with_wallet" -> {
                                    view!!.findViewById<TextView>(ViewIds.tvPaymentWay).text =
                                        getString(R.string.pay_by_wallet)
                                }

                                "buy_with_Cash" -> {
                                    view!!.findViewById<TextView>(ViewIds.tvPaymentWay).text =
                                        getString(R.string.pay_when_deliver)
                                }

                                else -> {
                                    view!!.findViewById<TextView>(ViewIds.tvPaymentWay).text =
                                        getString(R.string.online_pay)
                                }
                            }


                            // Delivery orders hide the receive date and time rows, and all other
                            // orders hide the delivery price and address rows. Nothing here makes
                            // a hidden row visible again, so a later reload keeps earlier hides.
                            if (response.body()!!.data.orderDeliveryType == "delivery") {
                                view!!.findViewById<LinearLayout>(ViewIds.liReceiveDateContainer).visibility =
                                    View.GONE
                                view!!.findViewById<LinearLayout>(ViewIds.liReceiveTimeContainer).visibility =
                                    View.GONE
                            } else {
                                view!!.findViewById<LinearLayout>(ViewIds.liDeliveryPriceContainer).visibility =
                                    View.GONE
                                view!!.findViewById<LinearLayout>(ViewIds.liAddressContainer).visibility =
                                    View.GONE
                            }


                            if (response.body()!!.data.orderDeliveryType == "delivery")
                                view!!.findViewById<TextView>(ViewIds.tvUserOrderType).text =
                                    getString(R.string.delivery)
                            else
                                view!!.findViewById<TextView>(ViewIds.tvUserOrderType).text =
                                    getString(R.string.receipt)

                            updateActionButtons()

                        }

                        // Checked whether or not value held a 1. A code containing 419 shows the
                        // message, clears the stored user id, starts AuthActivity as a new task
                        // that clears the back stack, and finishes this activity.
                        if (response.body()!!.code.contains("419")) {
                            Toast.makeText(activity, response.body()?.message, Toast.LENGTH_LONG)
                                .show()
                            sharedPrefManager.userID = null
                            val intent =
                                Intent(activity, AuthActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            activity?.finish()
                        }

                    }
                } catch (e: Exception) {
                }
            }

            // A network failure only hides the progress container, and the screen keeps whatever
            // it already showed.
            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleVisibility(
                    view!!.findViewById<LinearLayout>(ViewIds.liProgressContainer)
                    , false
                )
            }
        })
    }


    /**
     * Sets the local status. When the status is orderDelivered, it also marks that list position
     * delivered in the activity's ordersViewModel. The cast requires the fragment to be hosted in
     * MainActivity.
     */
    private fun changeStatus(status: String) {
        orderStatus = status
        if (status == "orderDelivered" &&
            orderIndex != null
        ) {
            (activity as MainActivity)
                .ordersViewModel.markDelivered(orderIndex!!)
        }
    }

    // Shows the action buttons that fit the current order status
    private fun updateActionButtons() {
        Log.i("sldmsldm", "onResponse: $orderStatus")
        // waitKyanAccept is the only status that shows the accept and decline row.
        // waitKyanToStartPreparingOrder shows the start button without setting its text, so the
        // button keeps its last text or the layout's.
        when (orderStatus) {
            "waitKyanAccept" -> {
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.VISIBLE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.GONE
            }

            "waitKyanReachingClient" -> {
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.VISIBLE
                view!!.findViewById<Button>(ViewIds.btnStart)
                    .text = getString(R.string.confirm_delivering_order_to_client)
            }

            "waitKyanToStartPreparingOrder" -> {
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.VISIBLE
            }

            "waitKyanToFinishOrder" -> {
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.VISIBLE
                view!!.findViewById<Button>(ViewIds.btnStart)
                    .text = getString(R.string.finish_preparing_order)
            }

            "waitKyanStartDelivery" -> {
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.VISIBLE
                view!!.findViewById<Button>(ViewIds.btnStart)
                    .text = getString(R.string.start_delivery)
            }

            "waitForKyanConfirmUserReceivedOrder" -> {
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.VISIBLE
                view!!.findViewById<Button>(ViewIds.btnStart)
                    .text = getString(R.string.confirm_user_receive_order)
            }

            "waitForDelegateReachingClient", "waitForUserToPay", "waitForDelegateReceivedOrder",
            "waitForDelegateStartMovingToKyan",
            "waitDelegateAcceptOrder",
            "waitForDelegateStartMoving",
            "waitForDelegateReachingKyan" -> {
                // The start handler has no next step for any of these statuses, so both controls
                // are hidden.
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.GONE
            }

            "orderDelivered", "order_reject" -> {
                // Finished or rejected orders also lose the call icon, and nothing in this method
                // shows it again.
                view!!.findViewById<ImageView>(ViewIds.ivCall).visibility =
                    View.GONE
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.GONE
            }

            else -> {
                // Any unlisted status, null included, hides both controls.
                view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                    View.GONE
                view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                    View.GONE
            }
        }
    }


    /**
     * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission and places
     * no call.
     */
    private fun dialClient() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + orderData?.user?.phoneNumber)
        startActivity(intent)
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal mark. Example: 24.7 and 46.6 give
     * daddr=24.700000,46.600000 (24.7,46.6), since %f prints six decimals while the label uses
     * Double.toString. setPackage limits the intent to the Google Maps app.
     */
    private fun openMaps(latitude: Double, longitude: Double) {
        val name = latitude.toString() + "," + longitude.toString()
        val gmmIntentUri = Uri.parse(
            String.format(
                Locale.ENGLISH,
                "http://maps.google.com/maps?daddr=%f,%f (%s)",
                latitude, longitude, name
            )
        )
        val mapIntent =
            Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // Attempt to start an activity that can handle the Intent
        startActivity(mapIntent)
    }

    /**
     * Posts the star rating for the client id in userId. Only a reply whose value contains 1 gives
     * feedback, as a short toast, and failures are ignored.
     */
    private fun submitRating(rating: Float) {
        mainApi.rateProvider(
            sharedPrefManager.userID!!,
            userId!!, rating
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (view == null) return
                if (response.body() != null) {
                    if (response.body()!!.value?.contains("1") == true) {
                        Toast.makeText(activity, response.body()!!.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
            }
        })
    }

    /**
     * orderIndex never ends up null here. A missing key gives getInt's 0 and missing arguments
     * give the elvis 0, so the later null checks on it always pass.
     */
    private fun readArguments() {
        orderId = arguments?.getString("orderId")
        arguments?.getString("type")
        orderIndex = arguments?.getInt("orderIndex") ?: 0
        orderData = arguments?.getParcelable("data")

        // A rejected order has its buttons hidden right away from the parcelled data, before the
        // fetch replies. This needs the view, which exists because this runs from
        // onActivityCreated.
        if (orderData?.orderStatus == "order_reject") {
            view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                View.GONE
            view!!.findViewById<Button>(ViewIds.btnStart).visibility =
                View.GONE
        }

    }

    /**
     * Inside this method the local view is the inflated dialog layout and shadows the fragment's
     * view. The transparent window background leaves only the layout's own drawing visible.
     */
    private fun showRatingDialog() {
        val view =
            (activity as MainActivity)
                .layoutInflater
                .inflate(R.layout.dialog_rate_provider, null)
        val dialog = AlertDialog.Builder(context).create()
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(android.graphics.Color.TRANSPARENT)
        )
        dialog.setView(view)
        dialog.show()

        val rating = view.findViewById<RatingBar>(ViewIds.rateProvider)

        view.findViewById<Button>(ViewIds.btnRate)
            .setOnClickListener {
                // A zero rating does nothing and leaves the dialog open. Otherwise the rating is
                // sent and the dialog closes without waiting for the reply.
                if (rating.rating > 0) {
                    submitRating(rating.rating)
                    dialog.cancel()
                }
            }
    }

    /**
     * Sends the accept or decline choice. The reply branch reads the accepted field, which the
     * click handler set to the same value as accept.
     */
    private fun sendAcceptance(accept: Boolean) {
        loadingProgress.toggleVisibility(
            view!!.findViewById<ProgressBar>(
                ViewIds.progress
            ), true
        )
        mainApi.acceptRejectOrder(
            sharedPrefManager.userID!!,
            accept,
            orderId!!
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                if (view == null) return
                loadingProgress.toggleVisibility(
                    view!!.findViewById<ProgressBar>(
                        ViewIds.progress
                    ), false
                )
                try {
                    // Only an exact "1" counts as success, and on success the accept and decline
                    // row is hidden. Accepting reloads the details so the buttons follow the new
                    // status. Declining removes the order from ordersViewModel at orderIndex and
                    // leaves the screen.
                    if (response.body()?.value == "1") {
                        view!!.findViewById<LinearLayout>(ViewIds.liAcceptReject).visibility =
                            View.GONE
                        if (accepted) {
                            fetchOrderDetails()
                        } else {
                            if (orderIndex != null) {
                                (activity as MainActivity)
                                    .ordersViewModel.removeOrder(orderIndex ?: return)
                            }
                            activity?.onBackPressed()
                        }
                    } else
                        Toast.makeText(activity, response.body()?.message, Toast.LENGTH_LONG).show()
                } catch (_: java.lang.Exception) {
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if (view == null) return
                loadingProgress.toggleVisibility(
                    view!!.findViewById<ProgressBar>(
                        ViewIds.progress
                    ), false
                )
            }
        })
    }

    /**
     * Inflates the screen layout with attachToRoot false, because the fragment manager adds the
     * returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_user_order_details, container, false
        )
    }

    /**
     * Runs after onCreateView, so view!! is set. readArguments must come before fetchOrderDetails
     * because the fetch unwraps orderId. The adapter is attached before the fetch so the products
     * it receives go into a list already on screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        readArguments()
        bindClickListeners()
        setupRecyclerView()

        fetchOrderDetails()
    }

    /**
     * Only defers to the base class. Requests still in flight are not cancelled here, so their
     * callbacks may run with view null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
