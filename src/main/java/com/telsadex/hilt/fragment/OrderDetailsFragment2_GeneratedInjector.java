/*
 * Declares the single entry point that fills an OrderDetailsFragment2's injected fields.
 */
package com.telsadex.hilt.fragment;

/**
 * The fragment component must implement this, because Hilt_OrderDetailsFragment2 casts to it.
 */
public interface OrderDetailsFragment2_GeneratedInjector {
    void inject(OrderDetailsFragment2 orderDetailsFragment2);
}
