/*
 * Shows the final payment step for an order. The step takes its values from the fragment
 * arguments, shows the price breakdown, and submits the order as a multipart request. On startup,
 * readArguments copies the arguments into fields, hides the delivery and payment options that
 * don't apply, and calls updateTotals to fill the derived totalPrice and taxAmount. Tapping
 * confirm calls submitOrder, which sends those fields and the chosen paymentMethod. On a
 * successful response it stores orderId, tells the host to reload and emits a confirmation event
 * over the host activity's socket.
 */
package com.telsadex.hilt.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.telsadex.R
import com.telsadex.network.ProviderApi
import com.telsadex.model.order.OrderResponse
import com.telsadex.chat.ReloadListener
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.MediaPartFactory
import com.telsadex.util.PreferencesStore
import dagger.hilt.android.AndroidEntryPoint
import io.socket.client.Socket
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_choose_payment_way.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat

@AndroidEntryPoint
class ChoosePaymentFragment :
    Hilt_RegistrationAddressFragment(R.layout.fragment_choose_payment_way) {

    private var taxPercent = 0.0
    private var taxAmount = 0.0
    private var totalPrice = 0.0

    private var price: String? = null
    private var descriptionAr: String? = null
    private var descriptionEn: String? = null
    private var address: String = ""
    private var date = ""
    private var time = ""
    private var clientId = ""
    private var deliveryType = ""
    private var deliveryPrice: String? = "0"
    private var latitude = 0.0
    private var longitude = 0.0
    private var orderId: String? = null
    private var imageUri: Uri? = null
    private var onlineAvailability: String? = null
    private var listener: ReloadListener? = null

    /**
     * Holds the value sent as the payment method; it keeps the cash value until the user picks
     * another radio button in setupPaymentWayListener.
     */
    var paymentMethod = "buy_with_Cash"

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var multiPartUtil: MediaPartFactory

    private var socketClient: Socket? = null

    /**
     * readArguments runs here because it changes views such as deliveryContainer and rgPayWay. The
     * payment listener is attached after the radio group has been trimmed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        readArguments()
        setupClickListeners()
        setupPaymentWayListener()
    }

    private fun setupToolbar() {
        tvToolbarTitle.text = getString(R.string.order_online)
    }


    private fun readArguments() {
        requireArguments().apply {
            date = getString("date", "")
            time = getString("time", "")
            deliveryType = getString("deliveryType", "")

            latitude = getDouble("lat", 0.0)
            longitude = getDouble("lng", 0.0)

            // Bundle.getDouble with no default gives 0.0 when the key is absent, so a missing
            // value means zero tax.
            taxPercent = getDouble("addValuePrice")

            address = getString("address", "")
            descriptionAr = getString("descriptionAr", "")
            descriptionEn = getString("descriptionEn", "")

            clientId = getString("clientId", "")
            price = getString("price", "")
            deliveryPrice = getString("deliveryPrice", "0")

            val encodedUri = getString("imageUri", "")
            imageUri = android.net.Uri.parse(encodedUri)

            onlineAvailability = getString("onlineAvailability", "")
        }

        // Any type other than "delivery" hides the delivery row and zeroes its price, so
        // updateTotals and submitOrder add no delivery charge.
        if (deliveryType != "delivery") {
            deliveryContainer.visibility = View.GONE
            deliveryPrice = "0"
        }

        if (onlineAvailability == "close") {
            // The second call removes the child that was at index 2, because the first removal
            // shifts the later children down by one.
            rgPayWay.removeViewAt(1)
            rgPayWay.removeViewAt(1)
        }

        updateTotals()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ReloadListener, or this cast throws ClassCastException.
        listener = context as ReloadListener
    }

    private fun setupClickListeners() {
        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        btnConfirm.setOnClickListener {
            // The total label is filled by updateTotals during readArguments.
            if (tvTotalAfterTax.text.toString().isNotEmpty()) {
                submitOrder()
            }
        }
    }

    private fun updateTotals() {
        val basePrice = price!!.toDouble()
        val delivery = deliveryPrice!!.toDouble()
        // The total already includes tax. With price "100", delivery "15" and taxPercent 15,
        // totalPrice is 115, the divisor is 1.15 and taxAmount is 115 - 100 = 15.
        totalPrice = basePrice + delivery

        // The tax is already included in the total; extract its share.
        taxAmount = totalPrice - totalPrice / ((taxPercent + 100) / 100)
        // The pattern "#.##" shows at most two decimals and drops trailing zeros, so 15.0 shows as
        // "15". The total line prints the raw Double, for example "115.0".
        val decimalFormat = java.text.DecimalFormat("#.##")

        tvOrderPrice.text = "$price ${getString(R.string.sar)}"
        tvDeliveryPrice.text = "$deliveryPrice ${getString(R.string.sar)}"
        tvTaxText.text = getString(R.string.tax) + " ($taxPercent%) : "
        tvTax.text = "${decimalFormat.format(taxAmount)} ${getString(R.string.sar)}"
        tvTotalAfterTax.text = "$totalPrice ${getString(R.string.sar)}"
    }

    private fun submitOrder() {


        // Shows the button's progress state until onResponse or onFailure turns it off.
        loadingProgress.toggleButtonProgress(btnConfirm, btnProgress, true)

        val imageBody = imageUri?.let { multiPartUtil.createImagePartFromUri("image", it) }

        // The with block puts toTextRequestBody from multiPartUtil in scope. Three of the parts
        // send totalPrice minus delivery, which is the base price: 100 in the example above.
        with(multiPartUtil) {
            mainApi.confirmOrderWithImage(
                sharedPrefManager.userID!!,
                clientId.toTextRequestBody(),
                sharedPrefManager.employeeID?.toTextRequestBody(),
                "order".toTextRequestBody(),
                descriptionAr?.toTextRequestBody(),
                descriptionEn?.toTextRequestBody(),
                paymentMethod.toTextRequestBody(),
                deliveryType.toTextRequestBody(),
                latitude.toString().toTextRequestBody(),
                longitude.toString().toTextRequestBody(),
                date.toTextRequestBody(),
                time.toTextRequestBody(),
                address.toTextRequestBody(),
                (totalPrice - deliveryPrice!!.toDouble()).toString().toTextRequestBody(),
                (totalPrice - deliveryPrice!!.toDouble()).toString().toTextRequestBody(),
                taxAmount.toString().toTextRequestBody(),
                (totalPrice - deliveryPrice!!.toDouble()).toString().toTextRequestBody(),
                deliveryPrice.toString().toTextRequestBody(),
                imageBody
            )
        }.enqueue(object : Callback<OrderResponse> {
            override fun onResponse(
                call: Call<OrderResponse>,
                response: Response<OrderResponse>
            ) {
                // Returns early when the fragment's view is gone, since the synthetic view lookups
                // below need a live view.
                if (view == null) return
                val body = response.body()
                Toast.makeText(activity, body?.message, Toast.LENGTH_LONG).show()
                loadingProgress.toggleButtonProgress(
                    btnConfirm,
                    btnProgress,
                    false
                )
                // The value "1" marks success. orderId is set before sendConfirmOrder because that
                // method reads it with !!.
                if (body?.value == "1") {
                    orderId = body?.data?.orderId
                    listener?.reload()
                    sendConfirmOrder()
                }
            }

            // A failed call only restores the button and shows no message.
            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                loadingProgress.toggleButtonProgress(
                    btnConfirm,
                    btnProgress,
                    false
                )
            }
        })
    }

    /**
     * Emits on the socket of the host activity, so the host must be a MainActivity whose socket is
     * non-null.
     */
    private fun sendConfirmOrder() {
        val orderMap = JSONObject()
        orderMap.put("orderId", orderId!!)
        (activity as MainActivity).socket!!.emit("confirmOrderKayan", orderMap)
    }

    private fun setupPaymentWayListener() {
        rgPayWay.setOnCheckedChangeListener { group, _ ->
            when (group.checkedRadioButtonId) {
                // Each radio button maps to the payment method string sent in submitOrder.
                rbDeliverPay.id -> paymentMethod =
                    "buy_with_Cash"

                rbOnlinePay.id -> paymentMethod =
                    "buy_with_visa"

                rbWallet.id -> paymentMethod =
                    "buy_with_wallet"
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disconnects socketClient only when it holds a socket.
        socketClient?.disconnect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
