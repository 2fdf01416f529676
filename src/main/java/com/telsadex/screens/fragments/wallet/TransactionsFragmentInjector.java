/*
 * The implementing component sets the injected fields of the com.telsadex.hilt.fragment
 * OrderDetailsFragment passed in.
 */
package com.telsadex.screens.fragments.wallet;

import com.telsadex.hilt.fragment.OrderDetailsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrderDetailsFragment.
 */
public interface TransactionsFragmentInjector {
    void inject(OrderDetailsFragment orderDetailsFragment);
}
