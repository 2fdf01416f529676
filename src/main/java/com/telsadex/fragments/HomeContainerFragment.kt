/*
 * Hosts the main screen's five tabs: a bottom navigation bar whose selected position decides which
 * child fragment is added, plus two LiveDataStore observers that keep an orders badge and the home
 * screen's count current. onActivityCreated adds HomeFragment on first creation and builds the
 * bar's items before wiring the tab listener. It then starts the observers, which are tied to the
 * view's lifecycle. Orders counts reach the badge through LiveDataStore.ordersCount, which
 * FavouritesFragment publishes to and tab 2 resets.
 */
package com.telsadex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pritenor.EtchBottomNavigation
import com.pritenor.NavigationItem
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.util.LiveDataStore
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.navigation.addFragmentWithBackWithOutAnimation

class HomeContainerFragment : BaseHomeFragment() {
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var loadingProgress: LoadingButtonHelper
    /**
     * Set only when this class adds a HomeFragment. observeChatUnread forwards counts to it and
     * drops them while it is null.
     */
    private var homeFragment: HomeFragment? = null
    /**
     * Holds the last count parsed from LiveDataStore.ordersCount. Selecting tab 2 sets it back to
     * 0.
     */
    private var ordersCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_container, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On recreation the child fragment manager restores its own children, so they are added only
        // on first creation. homeFragment then stays null until tab 0 is picked again. The bottom
        // navigation belongs to the view, so every new view gets its tabs.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment()
            addFragmentWithBackWithOutAnimation(homeFragment!!, "home_fragment")
        }
        setupBottomNav()
        setupTabs()
        hideFragmentKeyboard(this)
        observeOrdersCount()
        observeChatUnread()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupBottomNav() {
        val bottomNav: EtchBottomNavigation = requireView().findViewById(ViewIds.bottomNavigation)
        // The array order defines the tab positions used in setupTabs: 0 home, 1 statistics, 2
        // orders, 3 favourite, and 4 profile, which opens SettingsFragment.
        val items = arrayOf(
                NavigationItem(getString(R.string.home), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_home)),
                NavigationItem(getString(R.string.statistics), ContextCompat.getDrawable(requireActivity(), R.mipmap.coun_)),
                NavigationItem(getString(R.string.orders), ContextCompat.getDrawable(requireActivity(), R.mipmap.order_)),
                NavigationItem(getString(R.string.favourite), ContextCompat.getDrawable(requireActivity(), R.drawable.ic_fav)),
                NavigationItem(getString(R.string.profile), ContextCompat.getDrawable(requireActivity(), R.mipmap.profile_)),
        )
        bottomNav.setItems(items.toList())
    }

    private fun setupTabs() {
        requireView().findViewById<EtchBottomNavigation>(ViewIds.bottomNavigation)
                .setOnTabSelectedListener(object: com.pritenor.listener.ItemSelectionListener {
                    override fun onItemSelected(position: Int) {
                        when (position) {
                            0 -> {
                                // Each selection of tab 0 creates a fresh HomeFragment and rebinds
                                // the field, so advertiseOrdersCount updates go to the most
                                // recently added instance.
                                homeFragment = HomeFragment()
                                this@HomeContainerFragment.addFragmentWithBackWithOutAnimation(homeFragment!!,
                                        "home_fragment")
                            }
                            1 -> this@HomeContainerFragment.addFragmentWithBackWithOutAnimation(StatisticsFragment(), "statistics_fragment")
                            2 -> {
                                this@HomeContainerFragment.addFragmentWithBackWithOutAnimation(OrdersContainerFragment(), "orders_fragment")
                                // Opening orders clears the badge, because publishing "0" makes
                                // observeOrdersCount hide the badge layout.
                                ordersCount = 0
                                LiveDataStore.ordersCount.value = "0"
                            }
                            3 -> this@HomeContainerFragment.addFragmentWithBackWithOutAnimation(FavouritesFragment(), "favourite_fragment")
                            4 -> this@HomeContainerFragment.addFragmentWithBackWithOutAnimation(SettingsFragment(), "settings_fragment")
                        }
                    }
                })
    }

    private fun observeOrdersCount() {
        // Bound to viewLifecycleOwner, so the observer stops with the view and each new view
        // subscribes again. LiveData also delivers the latest stored value once the observer
        // becomes active.
        LiveDataStore.ordersCount.observe(viewLifecycleOwner, Observer<String> {
            try {
                // A value that is not an integer, such as "abc", makes toInt throw. The catch
                // swallows the error and the badge keeps its last state.
                ordersCount = it.toInt()
                if (ordersCount > 0) {
                    val orderNumberRl = requireView().findViewById<RelativeLayout>(ViewIds.rlOrdersCountNumber)
                    // For example, "3" while tab 1 is selected shows the badge reading 3. The same
                    // value while tab 2 is selected keeps the badge hidden.
                    if (requireView().findViewById<EtchBottomNavigation>(ViewIds.bottomNavigation).getSelectedTabPosition() != 2) {
                        orderNumberRl.visibility = View.VISIBLE
                    } else {
                        orderNumberRl.visibility = View.GONE
                    }
                    val ordersCountTv = requireView().findViewById<TextView>(ViewIds.tvOrdersCount)
                    ordersCountTv.text = ordersCount.toString()
                } else {
                    // A count of zero or less hides the badge.
                    val orderNumberRl = requireView().findViewById<RelativeLayout>(ViewIds.rlOrdersCountNumber)
                    orderNumberRl.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        })
    }

    private fun observeChatUnread() {
        // Counts published on advertiseOrdersCount go to the held HomeFragment's
        // updateOrdersNumber. Values that arrive while the field is null are not forwarded, and
        // any exception from the update is swallowed.
        LiveDataStore.advertiseOrdersCount.observe(viewLifecycleOwner, Observer<String> {
            try {
                if (homeFragment != null) {
                    homeFragment?.updateOrdersNumber(it)
                }
            } catch (e: Exception) {
            }
        })
    }
}
