/*
 * Shows one order's details: the order arrives either as a parcelable under "data" or as an id
 * under "orderId", is bound into the views, and is then fetched again from the server and bound
 * once more on success. onActivityCreated fixes the call order: the images adapter is built before
 * any bind, since binding writes into it, and the click listeners read the order field that
 * loading sets. For an open order a countdown timer writes the time left into a text view every
 * second. The timer is cancelled when a new one starts and when the view is destroyed.
 */
package com.telsadex.requests.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.ImagesAdapter
import com.telsadex.api.models.orders.Datum
import com.telsadex.api.models.orders.OrderResponse
import com.telsadex.chat.ChatFragment
import com.telsadex.location.ImageViewerFragment
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.network.ProviderApi
import com.telsadex.network.model.department.SubDepartment
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class OrderDetailsFragment : BaseOrderFragment() {

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    @Inject
    lateinit var mainApi: ProviderApi

    @Inject
    lateinit var sessionStore: LoadingButtonHelper


    /**
     * Created in initImagesRecycler; bindOrder fills it, so it must exist before the first bind.
     */
    private lateinit var imagesRecyclerAdapter: ImagesAdapter

    /**
     * Set from the parcelable order's id or from the "orderId" argument; fetchOrder asserts it is
     * non-null.
     */
    private var orderId : String? = null


    private fun initImagesRecycler() {
        imagesRecyclerAdapter = ImagesAdapter(requireActivity())

        imagesRecyclerAdapter.setSelectable(true)

        requireView().findViewById<RecyclerView>(ViewIds.rvImages).adapter = imagesRecyclerAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rvImages).layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)



        // Opens the image viewer on the back stack, passing the clicked image string under the
        // "image" key.
        imagesRecyclerAdapter.itemClickListener = {
            val args = Bundle()
            args.putString("image", it)
            val popupanimator = ValueAnimator.ofFloat(0f, 100f)

            (activity as MainActivity).addFragmentWithBack(
                ImageViewerFragment(),
                args,
                "view_image_fragment"
            )

            popupanimator.duration = 1000
            popupanimator.start()
        }

    }

    /**
     * Only one timer is kept at a time, so that two timers never write the same text view.
     */
    private var countDownTimer : CountDownTimer? = null

    /**
     * Counts down from timeMillis with one tick per 1000 ms; a second fetch and bind cancels the
     * running timer and restarts from the new value.
     */
    private fun startCountDown(timeMillis : Long){
        try {
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(timeMillis, 1000) {
                override fun onTick(millis: Long) {

                    // hours (within the current day), minutes and seconds left
                    val hms = String.format(
                        "%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(
                            TimeUnit.MILLISECONDS.toDays(millis)
                        ),
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millis)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millis)
                        )
                    )
                    // A tick can come when the fragment has no view, and requireView then throws;
                    // the exception is swallowed, so that tick is skipped.
                    try {
                        requireView().findViewById<TextView>(ViewIds.tvCountDown).text = hms
                    }catch (e:Exception){}
                }

                override fun onFinish() {}
            }.start()
        }catch (e:Exception){}

    }


    /**
     * Null until the arguments or the server supply it; the chat click does nothing while it is
     * null.
     */
    private var order: Datum? = null



    /**
     * Writes each field of order into the views and must run while the view exists; it throws if
     * subDepartmentIds or timeMillis is null.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrder() {

        requireView().findViewById<TextView>(ViewIds.tvOrderNumber).text =order?.orderAdvertiseNumber
        requireView().findViewById<TextView>(ViewIds.tvOrderDate).text = order?.dateOrder
        requireView().findViewById<TextView>(ViewIds.tvOrderTime).text = order?.timeAdd
        requireView().findViewById<TextView>(ViewIds.tvClientName).text = order?.user?.userName
        requireView().findViewById<TextView>(ViewIds.tvOrderViews).text = order?.numberSeen
        Glide.with(requireActivity())
            .load(order?.user?.image)
            .into(requireView().findViewById<CircleImageView>(ViewIds.ivClient))
        // A null city falls to the else branch and clears the text; only an empty string shows the
        // "all" label.
        val cityName =  order?.cityName
        // an empty city means the order is for all cities
        if (cityName != null && cityName.isEmpty()){
            requireView().findViewById<TextView>(ViewIds.tvCity).text =getString(R.string.all)

        }else{
            requireView().findViewById<TextView>(ViewIds.tvCity).text =cityName


        }
        requireView().findViewById<TextView>(ViewIds.tvMainDepartment).text = order?.departmentName

        requireView().findViewById<TextView>(ViewIds.tvDetails).text = order?.description


        // Names are joined with " ,", so departments A and B give "A ,B"; a null name adds an
        // empty entry.
        requireView().findViewById<TextView>(ViewIds.tvSubDepartment).text =
            order?.subDepartmentIds!!.joinToString(" ,") { subDepartments: SubDepartment -> subDepartments.subDepartmentName.orEmpty() }
        // Only open orders show the chat entry and the countdown; other statuses keep the
        // visibility set by the layout.
        if (order?.orderStatus == "open"){
            requireView().findViewById<LinearLayout>(ViewIds.liMessagesChat).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.countDownContainer).visibility = View.VISIBLE
        }

        // A null image list changes nothing, an empty one shows the no-images label, and otherwise
        // the adapter's list is cleared and refilled with the parsed URIs.
        if (order?.orderImages!= null){
            if (order?.orderImages?.size == 0){
                requireView().findViewById<TextView>(ViewIds.tvNoImages).visibility = View.VISIBLE
            }else{
                imagesRecyclerAdapter.dataList.clear()
                for(images:String in order!!.orderImages!!){
                    imagesRecyclerAdapter.dataList.add(Uri.parse(images))

                }
                imagesRecyclerAdapter.notifyDataSetChanged()
            }
        }

        startCountDown(order?.timeMillis!!)



    }

    /**
     * Requests this order with the stored user id, and asserts both ids are non-null; failures are
     * ignored, so any data already bound stays on screen.
     */
    private fun fetchOrder(){

        val request = mainApi.getAdvertiseOrderDetails(sharedPrefManager.userID!!, orderId!!)

        request.enqueue(object : Callback<OrderResponse> {
            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                // The reply can arrive after the view is gone, when the requireView calls in
                // bindOrder would throw.
                if (view == null) return
                // Only a value of "1" counts as success; any other reply leaves the screen
                // unchanged.
                if (response.body()?.value == "1"){
                    order  =response.body()?.data
                    bindOrder()
                }
            }
        })

    }


    private fun setClickListeners() {

        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }

        // Opens a chat with the order's client, passing the client's id and name, but only once an
        // order has been loaded.
        requireView().findViewById<LinearLayout>(ViewIds.liMessagesChat).setOnClickListener {
            if (order!= null){
                val args = Bundle()
                args.putString("receiverId", order?.user?.userId)
                args.putString("conversationName", order?.user?.userName)
                (activity as MainActivity).addFragmentWithBack(
                    ChatFragment(),
                    args,
                    "chat_fragment"
                )
            }


        }

    }

    /**
     * A passed order is bound at once and then refreshed by fetchOrder; with only an id, the
     * fields stay empty until the reply arrives.
     */
    private fun loadArguments() {
        order = arguments?.getParcelable("data")
        if (order != null){
            orderId = order?.orderId
            bindOrder()
        }else {
            orderId= arguments?.getString("orderId")
        }
        fetchOrder()

    }

    private fun setToolbarTitle() {
        requireView().findViewById<TextView>(
            ViewIds
                .tvToolbarTitle
        ).text = getString(R.string.order_details)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle()
        initImagesRecycler()
        loadArguments()
        setClickListeners()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_your_order_details, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer?.onFinish()
    }

    /**
     * Stops the timer so that no more ticks try to write into the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer?.onFinish()
    }

}
