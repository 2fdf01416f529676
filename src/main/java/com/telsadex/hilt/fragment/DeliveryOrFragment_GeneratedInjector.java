/*
 * Declares the single entry point that fills a DeliveryOrReceiveFragment's injected fields.
 */
package com.telsadex.hilt.fragment;

/**
 * The fragment component must implement this, because Hilt_DeliveryOrFragment casts to it.
 */
public interface DeliveryOrFragment_GeneratedInjector {
    void inject(DeliveryOrReceiveFragment deliveryOrReceiveFragment);
}
