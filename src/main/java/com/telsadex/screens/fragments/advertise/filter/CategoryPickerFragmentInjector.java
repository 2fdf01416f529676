/*
 * Implementers set the dependencies of the OrderDetailsFragment2 they receive, directly in its
 * fields.
 */
package com.telsadex.screens.fragments.advertise.filter;

import com.telsadex.hilt.fragment.OrderDetailsFragment2;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrderDetailsFragment2.
 */
public interface CategoryPickerFragmentInjector {
    void inject(OrderDetailsFragment2 orderDetailsFragment2);
}
