/*
 * A component implementing this sets the injected fields of the HomeContainerFragment passed to
 * it; nothing is returned.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.fragments.HomeContainerFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for HomeContainerFragment.
 */
public interface OrderInvoiceFragmentInjector {
    void inject(HomeContainerFragment homeContainerFragment);
}
