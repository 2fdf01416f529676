/*
 * The OrdersFragment passed to inject has its dependencies set in place by the implementing
 * component.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.hilt.fragment.OrdersFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrdersFragment.
 */
public interface AdvertiseCategoryFragmentInjector {
    void inject(OrdersFragment ordersFragment);
}
