/*
 * The implementing component fills the injected fields of an already created
 * ComplaintOrdersFragment in place, returning nothing.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.hilt.fragment.ComplaintOrdersFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ComplaintOrdersFragment.
 */
public interface OrderDetailsFragmentInjector {
    void inject(ComplaintOrdersFragment complaintOrdersFragment);
}
