/*
 * A component implementing this sets the injected fields of the OrdersListFragment handed to
 * inject, creating nothing.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.requests.ui.OrdersListFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrdersListFragment.
 */
public interface NewOrdersFragmentInjector {
    void inject(OrdersListFragment ordersListFragment);
}
