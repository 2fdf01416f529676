/*
 * Implemented by a component, which sets the injected fields of the WalletFragment instance handed
 * to it.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.availability.WalletFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for WalletFragment.
 */
public interface TermsFragmentInjector {
    void inject(WalletFragment walletFragment);
}
