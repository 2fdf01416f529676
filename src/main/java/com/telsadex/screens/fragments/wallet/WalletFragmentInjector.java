/*
 * A component implementing this fills the injected fields of the TermsFragment handed to inject.
 */
package com.telsadex.screens.fragments.wallet;

import com.telsadex.availability.TermsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for TermsFragment.
 */
public interface WalletFragmentInjector {
    void inject(TermsFragment termsFragment);
}
