/*
 * Implementers fill an OrdersContainerFragment, whose pager adapter and preferences fields
 * LocationFragment_MembersInjector can set. Nothing is returned.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.fragments.OrdersContainerFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrdersContainerFragment.
 */
public interface AdvertiseLocationFragmentInjector {
    void inject(OrdersContainerFragment ordersContainerFragment);
}
