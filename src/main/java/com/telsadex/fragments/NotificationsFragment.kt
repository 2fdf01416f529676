/*
 * Shows the signed-in user's notifications in a list, opens a related screen when one is tapped,
 * and deletes one when it is swiped away. onActivityCreated sets the toolbar title, wires the back
 * button, attaches the injected adapter and swipe handler, then requests the list from the server.
 * Every step uses requireView, so it must run after onCreateView has inflated the layout. The
 * adapter's notifications list is shared state: the loader replaces it and the swipe handler
 * removes from it. A response code containing "419" clears the stored user ID and restarts the app
 * at AuthActivity.
 */
package com.telsadex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import common.notification.data.api.model.NotificationsResponse
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.NotificationAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.location.OrderDetailsFragment as LocationOrderDetailsFragment
import com.telsadex.chat.ChatFragment
import com.telsadex.comments.ProviderDetailsFragment
import com.telsadex.requests.ui.OrderDetailsFragment
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SwipeToDeleteCallback
import com.telsadex.navigation.addFragmentWithBack
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsFragment: BaseFragment3() {

    @Inject lateinit var notificationsRecyclerAdapter: NotificationAdapter
    @Inject lateinit var sharedPrefManger: PreferencesStore
    @Inject lateinit var mainApi: ProviderApi

    /**
     * Delete notification
     *
     * @param notification_id
     */
    private fun deleteNotification(notification_id: String?) {
        // Both the stored user ID and the notification id must be non-null or the !! throws.
        // NotificationsCallback ignores the result, so the row is removed locally whether or not
        // the server delete succeeds.
        val userID = sharedPrefManger.getUserID()!!
        mainApi.deleteNotification(userID, notification_id!!).enqueue(NotificationsCallback())
    }


    private fun setupBackButton() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupNotificationsList() {
        //Initiate listeners
        val rvNotifications = requireView().findViewById<RecyclerView>(ViewIds.rvNotifications)
        rvNotifications.adapter = notificationsRecyclerAdapter
        // The adapter passes a key naming the target screen and an id value. Each known key stores
        // the id under its own bundle name and pushes a tagged screen onto the back stack. Unknown
        // keys do nothing. The cast throws if the host activity is not a MainActivity.
        notificationsRecyclerAdapter.onActionListener = { key: String, value: String ->
            val bundle = Bundle()
            bundle.putBoolean("showBottomNavWhenBack", false)
            when (key) {
                "orderAdvertise" -> {
                    bundle.putString("orderId", value)
                    (activity as MainActivity).addFragmentWithBack(OrderDetailsFragment(), bundle, "request_your_order_details_fragment")
                }
                "order" -> {
                    //Going to user order details
                    bundle.putString("orderId", value)
                    (activity as MainActivity).addFragmentWithBack(LocationOrderDetailsFragment(), bundle, "user_order_details_fragment")
                }
                "message" -> {
                    bundle.putString("receiverId", value)
                    (activity as MainActivity).addFragmentWithBack(ChatFragment(), bundle, "chat_fragment")
                }
                "fav" -> {
                    //Go to provider details
                    bundle.putString("providerId", value)
                    (activity as MainActivity).addFragmentWithBack(ProviderDetailsFragment(), bundle, "provider_details_fragment")
                }
            }
        }

        //Setup swipe to delete
        val swipeHandler =
            object : SwipeToDeleteCallback(requireActivity()) {
            // The id is read at the adapter position before the item at that same position is
            // removed. Reversing the two steps would delete the server entry of the next row. If
            // notifications is null, both steps are skipped but the list still refreshes.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                //Delete notification from server
                deleteNotification(notificationsRecyclerAdapter.notifications?.get(viewHolder.getAdapterPosition())?.id)
                //Remove item from list
                notificationsRecyclerAdapter.notifications?.removeAt(viewHolder.getAdapterPosition())
                notificationsRecyclerAdapter.notifyDataSetChanged()
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        // This looks up the same RecyclerView again and attaches swipe handling to it.
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(ViewIds.rvNotifications))
    }

    /**
     * The list is set up before loading so the adapter is attached when the data arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.notifications)

        setupBackButton()
        setupNotificationsList()
        loadNotifications()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only a non-null body is handled. An error response with no body, or a network failure,
     * leaves the list unchanged.
     */
    fun loadNotifications() {
        val userID = sharedPrefManger.getUserID()!!
        mainApi.getNotifications(userID).enqueue(object : Callback<NotificationsResponse> {
            override fun onResponse(call: Call<NotificationsResponse>, response: Response<NotificationsResponse>) {
                val resp = response.body()
                if (resp != null) {
                    // Status "1" replaces the whole adapter list. If data is null, size == 0
                    // evaluates to false, so the empty toast only shows for a real empty list.
                    if (resp.status == "1") {
                        //Results
                        notificationsRecyclerAdapter.notifications = resp.data
                        notificationsRecyclerAdapter.notifyDataSetChanged()
                        //Check for no results
                        if (resp.data?.size == 0) {
                            // requireActivity throws if the fragment has been detached by the time
                            // the response arrives.
                            Toast.makeText(requireActivity(), getString(R.string.no_notifications), Toast.LENGTH_LONG).show()
                        }
                    }

                    //Must logout
                    if (resp.code.contains("419")) {
                        //Logout
                        Toast.makeText(activity, resp.message, Toast.LENGTH_LONG).show()
                        // The code check runs whether or not status is "1". NEW_TASK with
                        // CLEAR_TASK discards the current task, so pressing back cannot return
                        // here.
                        sharedPrefManger.setUserID(null)
                        val intent = Intent(activity, AuthActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        //Creating new activity again from this activity
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }

            // Failures are ignored and the list keeps its previous contents.
            override fun onFailure(call: Call<NotificationsResponse>, t: Throwable) {
            }
        })
    }
}
