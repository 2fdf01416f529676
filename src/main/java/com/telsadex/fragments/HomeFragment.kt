/*
 * Shows a home dashboard whose counters and list of online employees arrive over the socket held
 * by MainActivity. onActivityCreated sets up the toolbar, the click listeners and the adapter,
 * then asks the activity to open its socket. On each "connect" event the fragment registers its
 * "allStatisticsProvider" listener and emits a "statistics" request. Replies for the stored user
 * id fill the counters and the list on the main thread, while code "419" clears the stored session
 * and restarts at AuthActivity. A separate LiveData observer shows the notifications count and
 * resets it to "0".
 */
package com.telsadex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telsadex.R
import com.telsadex.adapter.CurrentUsersAdapter
import com.telsadex.network.ProviderApi
import com.telsadex.model.profile.Profile
import com.telsadex.repository.AppRepository
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.availability.EmployeesFragment
import com.telsadex.chat.ConversationsFragment
import com.telsadex.requests.ui.OrdersListFragment
import com.telsadex.util.LiveDataStore
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class HomeFragment : BaseFragment2() {

    /**
     * Holds the employees parsed from the latest payload; the socket callback assigns a fresh list
     * to it each time instead of editing the old one.
     */
    private var currentUsers = ArrayList<Profile>()

    /**
     * Each tile pushes its screen onto MainActivity's back stack under a fixed tag, and the
     * messages row and the new-messages counter open the same conversations screen. The casts mean
     * these listeners work only while MainActivity is the host.
     */
    private fun setClickListeners() {
        liMessagesChat.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(ConversationsFragment(), "conversations_fragment")
        }
        newMessagesNumberContainer.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(ConversationsFragment(), "conversations_fragment")
        }
        liOrders.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(OrdersListFragment(), "request_your_order_orders_fragment")
        }
        tvShowAllUsers.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(EmployeesFragment(), "employees_fragment")
        }

        ivNotification.setOnClickListener {
            // The badge is hidden before the notifications screen opens, so a count already opened
            // is not shown again on return.
            tvToolbarNotificationNumber.visibility = View.GONE
            (activity as MainActivity).addFragmentWithBack(NotificationsFragment(), "notifications_fragment")
        }
    }

    private fun setupToolbar() {
        ivBack.visibility = View.GONE
        tvToolbarTitle.text = getString(R.string.home)
    }

    private fun hideAllUsersButtonForAdmin() {
        // we only need the admin to be able to see the employees
        if (sharedPrefManager.isEmployee)
            tvShowAllUsers.visibility = View.GONE
    }

    /**
     * initSocket has to run first because socket is read with !! right after it. Registering the
     * listener and sending the request inside the "connect" handler means the request goes out
     * only once the socket is connected.
     */
    private fun connectSocket() {
        (activity as MainActivity).initSocket()
        (activity as MainActivity).socket!!.on("connect") {
            listenToSocket()
            sendStatistics()
        }
    }

    private fun bindCurrentUsersAdapter() {
        rvCurrentUsers.adapter = currentUsersRecyclerAdapter
    }

    // Observe the notifications count and show it on the toolbar
    private fun observeNotificationsCount() {
        // The observer follows the activity's lifecycle. A non-"0" value shows the badge and then
        // posts "0", which only updates the LiveData; "0" leaves the badge as it was. For example,
        // "5" shows "5" on the badge, and the "0" that follows changes nothing.
        LiveDataStore.notificationsCount.observe(requireActivity(), androidx.lifecycle.Observer { t ->
            try {
                if (!t.equals("0")) {
                    tvToolbarNotificationNumber.visibility = View.VISIBLE
                    tvToolbarNotificationNumber.text = t
                    LiveDataStore.notificationsCount.postValue("0")
                }
            } catch (e: Exception) {
            }
        })
    }

    private fun listenToSocket() {
        try {
            (activity as MainActivity).socket?.on("allStatisticsProvider") { args ->
                val obj = args[0] as JSONObject
                // A payload without user_id is dropped at once; one for another user is dropped by
                // the next check.
                if (!obj.has("user_id")) {
                    return@on
                }
                if (obj.get("user_id") == sharedPrefManager.userID) {
                    // A payload without orderAdvertiseText is ignored completely: no counters,
                    // list or logout.
                    if (obj.has("orderAdvertiseText")) {
                        val employees = obj.getJSONArray("employees")
                        // Code "419" ends the session, so no part of the payload is applied after
                        // logout.
                        if (obj.has("code") && obj.getString("code") == "419") {
                            logout()
                            return@on
                        }
                        if (obj.has("notifyCounter")) {
                            // A counter of "0" leaves the badge in its current state rather than
                            // hiding it.
                            if (obj.getString("notifyCounter") != "0") {
                                val notificationCounter = obj.getString("notifyCounter")
                                CoroutineScope(Dispatchers.Main).launch {
                                    try {
                                        tvToolbarNotificationNumber.visibility = View.VISIBLE
                                        tvToolbarNotificationNumber.text = notificationCounter
                                    } catch (e: Exception) {
                                    }
                                }
                            }

                        }
                        if (obj.has("ordersNumber")) {
                            val ordersNumber = obj.getString("ordersNumber")
                            // postValue is used because this callback is not on the main thread.
                            LiveDataStore.ordersCount.postValue(ordersNumber)
                        }
                        // The list is rebuilt from scratch on every payload, so employees missing
                        // from the latest array disappear. It is a new list each time: the one the
                        // adapter shows is never changed off the main thread.
                        currentUsers = ArrayList()
                        for (i in 0 until employees.length()) {
                            val profile = Profile()
                            val employee = employees.getJSONObject(i)
                            // Employees do not see their own entry, and other accounts see all of
                            // them. For example, employee "7" receiving ids "7" and "9" lists only
                            // "9".
                            if (sharedPrefManager.isEmployee) {
                                if (sharedPrefManager.employeeID != employee.getString("employeeId")) {
                                    profile.employeeName = employee.getString("employeeName")
                                    profile.employeeId = employee.getString("employeeId")
                                    profile.image = employee.getString("image")
                                    currentUsers.add(profile)
                                }
                            } else {
                                profile.employeeName = employee.getString("employeeName")
                                profile.employeeId = employee.getString("employeeId")
                                profile.image = employee.getString("image")
                                currentUsers.add(profile)
                            }
                        }

                        // statistics
                        val allConversations = obj.getString("allConversations")
                        // These four keys are required, since getString throws when a key is
                        // missing. The advertise text and number instead default to empty strings.
                        val newConversations = obj.getString("newConversations")
                        val visitorsNumber = obj.getString("counterSeen")
                        val videosNumber = obj.getString("counterVideoCall")
                        var newOrderText = ""
                        var orderNumber = ""

                        if (obj.has("orderAdvertiseText"))
                            newOrderText = obj.getString("orderAdvertiseText")

                        if (obj.has("orderAdvertiseNumber"))
                            orderNumber = obj.getString("orderAdvertiseNumber")

                        // the socket callback is off the main thread, so the views are updated on it,
                        // with this payload's list
                        val users = currentUsers
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                // An empty list shows the "no current users" text in place of the
                                // list.
                                if (users.size == 0) {
                                    tvNoCurrentUsers.visibility = View.VISIBLE
                                } else {
                                    tvNoCurrentUsers.visibility = View.GONE
                                }
                                currentUsersRecyclerAdapter.items = users
                                currentUsersRecyclerAdapter.notifyDataSetChanged()
                                tvNewMessagesNumber.text = "($newConversations)"
                                tvTotalMessagesNumber.text = "($allConversations)"
                                tvVisitorsNumber.text = "($visitorsNumber)"
                                tvVideosNumber.text = "($videosNumber)"
                                // An orderNumber of "3" gives "(3)", a line break, then the
                                // new_order string. An empty number gives "()".
                                tvOrdersNumber.text = "($orderNumber)\n${getString(R.string.new_order)}"
                                tvOrderAdvertiseText.text = newOrderText
                                // The loading indicator is hidden once the first matching payload
                                // has been shown.
                                loadingProgress.toggleVisibility(liProgressContainer, false)
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The request carries user_id and lang, plus employeeId for employees only. The !! calls throw
     * when those ids are not stored.
     */
    private fun sendStatistics() {
        val statisticsObject = JSONObject()
        statisticsObject.put("user_id", sharedPrefManager.userID!!)
        statisticsObject.put("lang", sharedPrefManager.language)
        if (sharedPrefManager.isEmployee)
            statisticsObject.put("employeeId", sharedPrefManager.employeeID!!)
        (activity as MainActivity).socket?.emit("statistics", statisticsObject)
    }

    /**
     * The stored ids and the employee flag are cleared before the repository data. AuthActivity
     * then starts in a new task and the current activity is finished.
     */
    private fun logout() {
        sharedPrefManager.userID = null
        sharedPrefManager.employeeID = null
        sharedPrefManager.isEmployee = false
        repository.clearUserData()
        val intent = Intent(activity, AuthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Uses the same "(n)" plus new_order format as the socket path. Call it on the main thread
     * while the view exists, because it writes to tvOrdersNumber directly.
     */
    fun updateOrdersNumber(orderAdvertiseNumber: String) {
        tvOrdersNumber.text = "($orderAdvertiseNumber)\n${getString(R.string.new_order)}"
    }

    /**
     * These lateinit fields must be assigned before onActivityCreated, which reads the adapter,
     * the preferences and the loading helper through the methods it calls.
     */
    lateinit var currentUsersRecyclerAdapter: CurrentUsersAdapter
    lateinit var loadingProgress: LoadingButtonHelper
    lateinit var mainApi: ProviderApi
    lateinit var repository: AppRepository
    lateinit var sharedPrefManager: PreferencesStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter is bound before connectSocket, so a payload that arrives quickly still finds it
     * attached to rvCurrentUsers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setClickListeners()
        hideAllUsersButtonForAdmin()
        bindCurrentUsersAdapter()
        connectSocket()
        observeNotificationsCount()
    }

}
