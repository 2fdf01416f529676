/*
 * Declares the single entry point that fills an OrderDetailsFragment's injected fields.
 */
package com.telsadex.hilt.fragment;

/**
 * The fragment component must implement this, because Hilt_OrderDetailsFragment casts to it.
 */
public interface OrderDetailsFragment_GeneratedInjector {
    void inject(OrderDetailsFragment orderDetailsFragment);
}
