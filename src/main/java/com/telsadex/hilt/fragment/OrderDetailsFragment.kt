/*
 * Shows one order, inquiry or complaint to the provider and lets them move it forward through its
 * statuses. On creation the fragment reads its arguments, relabels the layout for the type, reads
 * the stored token, wires the clicks and fetches the details. The details response fills the views
 * and sets orderStatus. updateActionButton turns that status into the start button's label and
 * visibility, and the button's click handler turns the same status into the next one, which
 * updateOrderStatus sends. A delivered response marks the item in the activity's view model and
 * opens the rating dialog, so orderStatus, order, authToken and userId are shared by all these
 * steps.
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
import android.widget.RatingBar
import android.widget.Toast
import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrderResponse
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.location.ImageViewerFragment
import com.telsadex.chat.ChatFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_order_details.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import javax.inject.Inject

@Suppress("NAME_SHADOWING")
@AndroidEntryPoint
class OrderDetailsFragment : Hilt_OrderDetailsFragment(R.layout.fragment_order_details) {

    @Inject
    lateinit var mainApi: ProviderApi
    @Inject
    lateinit var loadingProgress: LoadingButtonHelper
    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    /**
     * Drives both the start button's label and its click action, so it must match the status the
     * server last returned.
     */
    private var orderStatus: String? = null
    /**
     * Client id from the details response. It is used as the chat receiver and as the id of the
     * rated party, so both stay unset until loadOrderDetails succeeds.
     */
    private var userId: String? = null
    private var orderId: String? = null
    private var authToken: String? = null
    private var orderType: String? = null
    private var billImageUrl: String? = null
    /**
     * Position of this item in the activity's list. Bundle.getInt gives 0 when the key is absent,
     * so this stays null only when there are no arguments at all.
     */
    private var orderIndex: Int? = null

    /**
     * Set from the "data" argument and replaced only by a successful status change. The details
     * fetch never sets it, so the map and phone actions use the passed-in data until then.
     */
    private var order: Datum? = Datum()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orderId = arguments?.getString("orderId")
        orderType = arguments?.getString("type")
        orderIndex = arguments?.getInt("orderIndex")
        order = arguments?.getParcelable("data")
        // Runs before the network calls so the labels for the type are in place while the details
        // load.
        applyTypeLayout()
        // Must come before loadOrderDetails and any status change, since both dereference
        // authToken with !! and would throw if it were still null.
        loadAuthToken()
        setupListeners()
        loadOrderDetails()
        // Hides the button at once for a rejected order passed in. updateActionButton hides it
        // again for "order_reject" once the details arrive.
        if(order?.orderStatus=="order_reject") btnStart.visibility = View.GONE
    }

    /**
     * Only the three known types change the layout. Any other type, or a missing one, leaves the
     * layout's default labels and visibility.
     */
    private fun applyTypeLayout() {
        when (orderType) {
            "inquiry" -> {
                liNotOrder.visibility = View.VISIBLE
                liContainer.visibility = View.GONE
                tvToolbarTitle.text = getString(R.string.inquiry_details)
                tvDetailsText.text = getString(R.string.inquiry_details)
                tvOrderDateText.text = getString(R.string.inquiry_date)
                tvOrderTypeText.text = getString(R.string.inquiry_type)
                tvOrderNumberText.text = getString(R.string.inquiry_number)
                tvOrderTimeText.text = getString(R.string.inquiry_time)
                tvOrderDescriptionText.text = getString(R.string.inquiry_description)
                tvOrderStatusText.text = getString(R.string.inquiry_status)
            }
            "order" -> {
                liNotOrder.visibility = View.GONE
                liContainer.visibility = View.VISIBLE
                liBillImageContainer.visibility = View.VISIBLE
                tvToolbarTitle.text = getString(R.string.order_details)
            }
            "complaint" -> {
                liNotOrder.visibility = View.VISIBLE
                liContainer.visibility = View.GONE
                tvToolbarTitle.text = getString(R.string.complaint_details)
                tvDetailsText.text = getString(R.string.complaint_details)
                tvOrderDateText.text = getString(R.string.complaint_date)
                tvOrderTypeText.text = getString(R.string.complaint_type)
                tvOrderNumberText.text = getString(R.string.complaint_number)
                tvOrderTimeText.text = getString(R.string.complaint_time)
                tvOrderDescriptionText.text = getString(R.string.complaint_description)
                tvOrderStatusText.text = getString(R.string.complaint_status)
            }
        }
    }

    /**
     * Only "orderDelivered" has an effect. It tells the shared orders view model, picked by type,
     * which list index was delivered, so the list screen reflects the change without a reload.
     */
    private fun handleStatusChange(status: String?) {

        // Overwrites orderStatus with the requested status. The caller restores the server's value
        // right after this call.
        orderStatus = status;
        when (status) {
            "orderDelivered" -> {
                when (orderType) {
                    "inquiry" -> {
                        (getActivity() as MainActivity).ordersViewModel.markInquiryDelivered(
                            orderIndex!!
                        )
                    }
                    "order" -> {
                        (getActivity() as MainActivity).ordersViewModel.markOrderDelivered(
                            orderIndex!!
                        )
                    }
                    "complaint" -> {
                        (getActivity() as MainActivity).ordersViewModel.markComplaintDelivered(
                            orderIndex!!
                        )
                    }
                }

            }
        }
    }

    /**
     * Only the provider-side "waitKyan…" steps show the button, with a label for the next step.
     * For example, "waitKyanStartDelivery" shows "start delivery", and a click then sends
     * "waitKyanReachingClient". Statuses waiting on the delegate or the user hide it.
     */
    private fun updateActionButton() {
        when (orderStatus) {
            "waitForDelegateReachingClient", "waitForUserToPay",
            "waitForDelegateReceivedOrder", "waitForDelegateStartMovingToKyan",
            "waitDelegateAcceptOrder", "waitForDelegateStartMoving",
            "waitForDelegateReachingKyan" ->
                btnStart.visibility = View.GONE

            "waitKyanToStartPreparingOrder" ->
                btnStart.visibility = View.VISIBLE
            "waitKyanToFinishOrder" -> {
                btnStart.visibility = View.VISIBLE
                btnStart.text = getString(R.string.finish_preparing_order)
            }
            "waitKyanStartDelivery" -> {
                btnStart.visibility = View.VISIBLE
                btnStart.text = getString(R.string.start_delivery)
            }
            "waitKyanReachingClient" -> {
                btnStart.visibility = View.VISIBLE
                btnStart.text = getString(R.string.confirm_delivering_order_to_client)
            }
            "waitForKyanConfirmUserReceivedOrder" -> {
                btnStart.visibility = View.VISIBLE
                btnStart.text = getString(R.string.confirm_user_receive_order)
            }
            "orderDelivered", "order_reject" -> {
                ivCall.visibility = View.GONE
                btnStart.visibility = View.GONE
            }
            "waitKyanAccept" -> {
                btnStart.visibility = View.GONE
            }
            else -> btnStart.visibility = View.GONE
        }

    }

    private fun updateOrderStatus(status: String) {
        // The progress view is toggled on before the request and off in both callbacks, whatever
        // the outcome.
        loadingProgress.toggleVisibility(progress, true)
        mainApi.changeOrderStatus(authToken!!, orderId!!, status)
            .enqueue(object : Callback<OrderResponse> {
                override fun onResponse(
                    call: Call<OrderResponse>,
                    response: Response<OrderResponse>
                ) {
                    loadingProgress.toggleVisibility(progress, false)
                    try {
                        response.body()?.let {
                            // A refused change shows the server's message and changes nothing.
                            if (!it.value.contains("1")) {
                                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                                return
                            }
                            val data = it.data
                            // The server's returned record replaces the cached order, so later map
                            // and call actions use the updated data.
                            order = data
                            orderStatus = data?.orderStatus
                            tvOrderStatus.text = order?.orderStatusText
                            updateActionButton()
                            // Receives the requested status, not the returned one, so the view
                            // model is updated only when the provider asked for "orderDelivered".
                            handleStatusChange(status)
                            if(status=="orderDelivered") { showRateDialog() }
                            // Puts back the server's status after handleStatusChange overwrote it,
                            // so the next click acts on what the server reports.
                            orderStatus = order?.orderStatus
                        }
                    } catch (_: Exception) {
                    }
                }

                override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                    loadingProgress.toggleVisibility(progress, false)
                }
            })
    }

    private fun loadOrderDetails() {
        // Fills every detail view from the server, because the passed-in order is used only for
        // the rejection check, the map and the call action.
        mainApi.getConfirmOrderDetails(authToken!!, orderId!!).enqueue(object : Callback<OrderResponse> {
            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                try {
                    response.body()?.let { res ->
                        if (res.value.contains("1")) {
                            val currentData = res.data
                            loadingProgress.toggleVisibility(liProgressContainer, false)
                            loadingProgress.toggleVisibility(btnStart, true)
                            // Checked in order, so a type containing "order" wins. Any type
                            // matching neither "order" nor "enquiry" is labelled a complaint.
                            when {
                                currentData.orderType.contains("order") -> {
                                    tvOrderType.text = getString(R.string.order)
                                }
                                currentData.orderType.contains("enquiry") -> {
                                    tvOrderType.text = getString(R.string.enquiry)
                                }
                                else -> tvOrderType.text = getString(R.string.complaint)
                            }

                            billImageUrl = currentData.billImage
                            tvOrderNumber.text = currentData.orderNumber
                            tvOrderTime.text = currentData.timeAdd
                            tvOrderDate.text = currentData.timeData
                            tvEntityName.text = currentData.user.userName
                            tvOrderDescription.text = currentData.orderDetails
                            tvOrderStatus.text = currentData.orderStatusText
                            tvReceivedTime.text = currentData.time
                            tvReceivedDate.text = currentData.date
                            // Replaced just below by the kindBuy mapping, so the payment label
                            // always ends up as one of the three payment texts.
                            tvPaymentWay.text = currentData.orderDeliveryType
                            tvOrderStatus.text = currentData.orderStatusText
                            /*地址*/
                            tvDeliveryAddress.text = currentData.address
                            tvOrderPrice.text = currentData.orderPrice
                            tvTotalAfterTax.text = currentData.totalPrice
                            tvDeliveryPrice.text = currentData.deliveryPrice
                            tvTax.text = currentData.orderTax
                            // Shows the tax label with the rate from addValuePrice in parentheses,
                            // for example "Tax (15) : ".
                            tvTaxText.text = getString(R.string.tax) +
                                    " (${res.data?.addValuePrice}) : "
                            Glide.with(activity!!).load(currentData.billImage).into(ivBill)
                            // Must be set before updateActionButton below, which reads it to
                            // choose the button state.
                            orderStatus = currentData.orderStatus
                            userId = currentData.user.clientId
                            Glide.with(activity!!).load(currentData.user.image).into(ivEntity)

                            updateActionButton()
                            when (currentData.kindBuy) {
                                "buy_with_Cash" ->
                                    tvPaymentWay.text = getString(R.string.pay_when_deliver)

                                "buy_with_wallet" ->
                                    tvPaymentWay.text = getString(R.string.pay_by_wallet)

                                else -> tvPaymentWay.text = getString(R.string.online_pay)
                            }
                            // Delivery orders hide the pickup date and time. Any other delivery
                            // type is treated as a pickup, which hides the delivery price and
                            // address and shows the tax row.
                            if (currentData.orderDeliveryType == "delivery") {
                                tvUserOrderType.text = getString(R.string.delivery)
                                liReceiveDateContainer.visibility = View.GONE
                                liReceiveTimeContainer.visibility = View.GONE
                            } else {
                                tvUserOrderType.text = getString(R.string.receipt)
                                liDeliveryPriceContainer.visibility = View.GONE
                                liAddressContainer.visibility = View.GONE
                                liTax.visibility = View.VISIBLE
                            }
                        }
                        // Checked whether or not value signalled success. Code 419 clears the
                        // stored user id and restarts at AuthActivity, and the two flags empty the
                        // back stack so the user cannot return here.
                        if (res.code.contains("419")) {
                            Toast.makeText(activity, res.message, Toast.LENGTH_LONG).show()
                            sharedPrefManager.userID = null
                            val intent = Intent(activity, AuthActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            activity?.finish()

                            return
                        }
                    }
                } catch (_: Exception) {
                }
            }

            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                loadingProgress.toggleVisibility(liProgressContainer, false)
            }
        })
    }

    /**
     * Uses the stored user id as the request token. The !! throws if nobody is signed in.
     */
    private fun loadAuthToken() {
         authToken = sharedPrefManager.userID!!
     }

    private fun setupListeners() {
        // Opens a chat with the client. It relies on userId, which the details response fills.
        userContianer.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("receiverId", userId)
            bundle.putString("conversationName", "")
            (activity as MainActivity).addFragmentWithBack(
                ChatFragment(),
                bundle,
                "chat_fragment"
            )

        }

        ivBack.setOnClickListener { activity?.onBackPressed() }

        // Each step sends the status that follows the current one. For example,
        // "waitKyanToStartPreparingOrder" sends "waitKyanToFinishOrder", and both confirmation
        // steps send "orderDelivered". Other statuses do nothing.
        btnStart.setOnClickListener {
            when (orderStatus) {
                "waitKyanAccept" -> { }
                "waitKyanToStartPreparingOrder" -> {
                    updateOrderStatus("waitKyanToFinishOrder")
                }
                "waitKyanToFinishOrder" -> {
                    updateOrderStatus("finishOrder")
                }
                "waitKyanStartDelivery" -> {
                    updateOrderStatus("waitKyanReachingClient")
                }
                "waitKyanReachingClient", "waitForKyanConfirmUserReceivedOrder" -> {
                    updateOrderStatus("orderDelivered")
                }

                else -> { }
            }
        }

        tvDeliveryAddress.setOnClickListener {
            // Uses the cached order's coordinates, which may come from the passed-in data rather
            // than the fetched details.
            if (order != null) {
                openMaps(order?.latitude, order?.longitude)
            }
        }
        ivBill.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("image", billImageUrl)
            (activity as MainActivity).addFragmentWithBack(
                ImageViewerFragment(),
                bundle,
                "view_image_fragment"
            )

        }
        ivCall.setOnClickListener { dialCustomer() }
    }

    private fun dialCustomer() {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills the dialer with the number and needs no call permission. The
        // number comes from the cached order.
        intent.data = Uri.parse("tel:" + order?.user?.phoneNumber)
        startActivity(intent)
    }

    /**
     * Builds a directions link whose label repeats the raw coordinates. For example, 24.5 and 46.7
     * become "daddr=24.500000,46.700000 (24.5,46.7)", because %f prints six decimals under the
     * fixed English locale.
     */
    private fun openMaps(lat: Double?, lng: Double?) {
        val addr = "$lat,$lng"
        // Open Google Maps directions to the given coordinates
        val pathUrl = String.format(
            Locale.ENGLISH,
            "http://maps.google.com/maps?daddr=%f,%f (%s)",
            lat,
            lng,
            addr)
        val navigationIntentUri = Uri.parse(pathUrl)
        val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
        // With the package set, the intent resolves only to the Google Maps app and not to a
        // browser.
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }
    /**
     * Sends the rating with the stored user id as the token and userId as the rated client. A
     * success response shows the server's message, and a failure has no visible effect.
     */
    private fun rateProvider(rate: Float){
        mainApi.rateProvider(sharedPrefManager.userID!!,userId!!,rate).enqueue(object : Callback<ApiResponse>{
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                try {
                    response.body()?.let{
                        if (it.value?.contains("1") == true) {
                            Toast.makeText(activity,it.message,Toast.LENGTH_SHORT).show()
                        }
                    }
                }catch (e:Exception){}
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {

            }

        })
    }
    /**
     * Opened only after a successful "orderDelivered" change. The dialog layout supplies its own
     * look, which is why the window background is made transparent.
     */
    private fun showRateDialog(){
        val inflater = (getActivity() as MainActivity).layoutInflater
        var view = inflater.inflate(R.layout.dialog_rate_provider, null)
        val dialog = AlertDialog.Builder(context).create()
        if (dialog != null) {
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        dialog.setView(view)
        dialog.show()
        var rate = view.findViewById<RatingBar>(R.id.rateProvider)
        view.findViewById<Button>(R.id.btnRate).setOnClickListener {
            // A zero rating leaves the dialog open and sends nothing. Only a positive rating is
            // sent and closes it.
            if (rate.rating > 0) {
                rateProvider(rate.rating)
                dialog.cancel()
            }
        }

    }
}
