/*
 * Lets the user pick one of three account types and opens registration for it. Each container
 * click passes a fixed type string to openRegisterFragment, which hands it to RegisterFragment in
 * an arguments bundle; the back icon pops the host activity.
 */
package com.telsadex.auth.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telsadex.R
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.navigation.addFragmentWithBack
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_account_type.*

class AccountTypeFragment : BaseAccountFragment() {

    @Inject
    lateinit var sharedPrefManager: PreferencesStore

    // Adds RegisterFragment with back navigation under the tag "register_fragment", so Back
    // returns here; the host must be an AuthActivity or the cast throws.
    private fun openRegisterFragment(accountType: String) {
        val bundle = Bundle().apply {
            putString("account_type", accountType)
        }
        (activity as AuthActivity).addFragmentWithBack(
            RegisterFragment(),
            bundle,
            "register_fragment"
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_type, container, false)
    }

    fun goBack() {
        activity?.onBackPressed()
    }

    // Called from onActivityCreated, after onCreateView has inflated the layout that the synthetic
    // view references resolve against.
    private fun setupClickListeners() {
        kayanContainer.setOnClickListener {
            openRegisterFragment("kyan")
        }

        productiveFamiliesContainer.setOnClickListener {
            openRegisterFragment("family")
        }

        eventsContainer.setOnClickListener {
            openRegisterFragment("falyat")
        }

        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
