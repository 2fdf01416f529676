/*
 * A component implementing this fills the fields of the OrdersListFragment it receives. Nothing is
 * returned.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.hilt.fragment.OrdersListFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrdersListFragment.
 */
public interface AdvertisePackagesFragmentInjector {
    void inject(OrdersListFragment ordersListFragment);
}
