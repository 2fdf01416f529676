/*
 * Declares the single entry point that fills an OrdersListFragment's injected fields.
 */
package com.telsadex.hilt.fragment;

/**
 * The fragment component must implement this, because Hilt_OrdersListFragment casts to it.
 */
public interface OrdersListFragment_GeneratedInjector {
    void inject(OrdersListFragment ordersListFragment);
}
