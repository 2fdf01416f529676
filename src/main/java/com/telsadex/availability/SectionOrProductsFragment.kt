/*
 * Offers a choice between two follow-up screens, provider products or sections. Each opens on top
 * of this one through MainActivity's addFragmentWithBack with its own tag, and a back button
 * returns to the previous screen. Listeners are attached once the activity has been created, after
 * onCreateView has inflated the layout that holds the buttons.
 */
package com.telsadex.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.ui.activity.MainActivity
import com.telsadex.comments.ProviderProductsFragment
import com.telsadex.injection.fragment.SectionsFragment
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack

class SectionOrProductsFragment : BaseNavFragment() {
    lateinit var sharedPrefManager: PreferencesStore

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }

        // Every tap builds a new ProviderProductsFragment. The cast requires the host activity to
        // be MainActivity and throws ClassCastException for any other host.
        requireView().findViewById<Button>(ViewIds.btnProducts).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(ProviderProductsFragment(), "provider_products_fragment")
        }

        // Works the same way as the products button, but opens a new SectionsFragment under its
        // own tag.
        requireView().findViewById<Button>(ViewIds.btnSections).setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(SectionsFragment(), "sections_fragment")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_section_or_products, container, false)
    }
}
