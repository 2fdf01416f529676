/*
 * Hosts a tabbed pager of order lists. The injected OrdersPagerAdapter supplies the pages, and the
 * TabLayout builds its tabs from the same ViewPager. Setup runs in onActivityCreated, after
 * onCreateView has inflated the layout, because requireView throws before that.
 */
package com.telsadex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.adapter.OrdersPagerAdapter
import com.telsadex.util.PreferencesStore
import javax.inject.Inject

class OrdersContainerFragment : BaseTabFragment() {

    @Inject lateinit var ordersPagerAdapter: OrdersPagerAdapter
    @Inject lateinit var sharedPrefManager: PreferencesStore

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Setup viewpager and tabs
        requireView().findViewById<ViewPager>(ViewIds.viewpager).adapter = ordersPagerAdapter
        // This keeps up to three pages on each side of the current one alive, so moving between
        // nearby tabs does not rebuild them.
        requireView().findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = 3
        // This comes after the adapter is set so the tabs are created from the adapter's pages.
        requireView().findViewById<TabLayout>(ViewIds.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewpager))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_orders_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
