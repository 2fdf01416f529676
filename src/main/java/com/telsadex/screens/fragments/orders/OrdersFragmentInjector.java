/*
 * Implemented by a component that fills the injected fields of the com.telsadex.location
 * OrderDetailsFragment it is given.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.location.OrderDetailsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrderDetailsFragment.
 */
public interface OrdersFragmentInjector {
    void inject(OrderDetailsFragment orderDetailsFragment);
}
