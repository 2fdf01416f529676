/*
 * The AddProductFragment passed in has its dependencies written into its fields by the
 * implementer.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.product.add.AddProductFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddProductFragment.
 */
public interface AdvertisePaymentFragmentInjector {
    void inject(AddProductFragment addProductFragment);
}
