/*
 * Supplies three fixed tabs of order screens, pairing each position's title with a new fragment of
 * the matching type. With the resume-only-current behaviour, only the visible page reaches the
 * resumed state.
 */
package com.telsadex.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telsadex.R
import com.telsadex.hilt.fragment.ComplaintOrdersFragment
import com.telsadex.hilt.fragment.OrdersFragment
import com.telsadex.hilt.fragment.OrdersListFragment

class OrdersPagerAdapter(
    private val context: Context,
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getPageTitle(position: Int): CharSequence? {
        // getCount limits the pager to positions 0 to 2; any other position gets an empty title
        // here and an OrdersFragment from getItem.
        return when (position) {
            0 -> context.getString(R.string.orders)
            1 -> context.getString(R.string.complaints)
            2 -> context.getString(R.string.inquiries)
            else -> ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> OrdersFragment()
            1 -> ComplaintOrdersFragment()
            2 -> OrdersListFragment()
            else -> OrdersFragment()
        }
    }

    override fun getCount() = 3
}
