/*
 * A component implementing this fills the injected fields of the com.telsadex.requests.ui
 * OrderDetailsFragment passed in.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.requests.ui.OrderDetailsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for OrderDetailsFragment.
 */
public interface ReviewsFragmentInjector {
    void inject(OrderDetailsFragment orderDetailsFragment);
}
