/*
 * The implementing component fills the injected fields of an already created
 * AddProviderImageFragment in place; inject returns nothing.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.addproviderimage.AddProviderImageFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddProviderImageFragment.
 */
public interface CanceledOrdersFragmentInjector {
    void inject(AddProviderImageFragment addProviderImageFragment);
}
