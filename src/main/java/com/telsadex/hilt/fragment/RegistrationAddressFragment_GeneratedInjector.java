/*
 * Declares the single entry point, which takes a ChoosePaymentFragment, for filling that
 * fragment's injected fields.
 */
package com.telsadex.hilt.fragment;

/**
 * The fragment component must implement this, because Hilt_RegistrationAddressFragment casts to it.
 */
public interface RegistrationAddressFragment_GeneratedInjector {
    void inject(ChoosePaymentFragment choosePaymentFragment);
}
