/*
 * A component implementing this fills the injected fields of the ChoosePaymentFragment passed to
 * it; nothing is created or returned.
 */
package com.telsadex.screens.fragments.services.edit;

import com.telsadex.hilt.fragment.ChoosePaymentFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ChoosePaymentFragment.
 */
public interface ServiceImagesFragmentInjector {
    void inject(ChoosePaymentFragment choosePaymentFragment);
}
