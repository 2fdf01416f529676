/*
 * Implemented by a component that fills the injected fields of an existing ContactUsFragment;
 * inject returns nothing.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.availability.ContactUsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ContactUsFragment.
 */
public interface FinishedOrdersFragmentInjector {
    void inject(ContactUsFragment contactUsFragment);
}
