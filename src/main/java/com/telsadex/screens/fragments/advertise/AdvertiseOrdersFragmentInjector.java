/*
 * Implementers set the dependencies of the given ProvidersFragment in its own fields. The inject
 * method returns nothing.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.providers.ProvidersFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ProvidersFragment.
 */
public interface AdvertiseOrdersFragmentInjector {
    void inject(ProvidersFragment providersFragment);
}
