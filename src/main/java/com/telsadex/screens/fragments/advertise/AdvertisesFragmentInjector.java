/*
 * Implementers fill the given ProviderDetailsFragment, whose fields
 * ProductsFragment_MembersInjector can set one by one.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.comments.ProviderDetailsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ProviderDetailsFragment.
 */
public interface AdvertisesFragmentInjector {
    void inject(ProviderDetailsFragment providerDetailsFragment);
}
