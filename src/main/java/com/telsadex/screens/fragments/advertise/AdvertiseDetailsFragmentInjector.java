/*
 * Implementers fill a ProviderProductsFragment, whose fields the setters in
 * ProductDetailsFragment_MembersInjector can write. Nothing is returned.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.comments.ProviderProductsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ProviderProductsFragment.
 */
public interface AdvertiseDetailsFragmentInjector {
    void inject(ProviderProductsFragment providerProductsFragment);
}
