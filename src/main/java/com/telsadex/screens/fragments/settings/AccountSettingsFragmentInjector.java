/*
 * Implemented by a component that sets the injected fields of an already created
 * SavedAccountsFragment, returning nothing.
 */
package com.telsadex.screens.fragments.settings;

import com.telsadex.accounts.login.SavedAccountsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SavedAccountsFragment.
 */
public interface AccountSettingsFragmentInjector {
    void inject(SavedAccountsFragment savedAccountsFragment);
}
