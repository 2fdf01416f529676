/*
 * A component implementing this sets the injected fields of an existing AccountsFragment in place;
 * nothing is returned.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.accounts.login.AccountsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AccountsFragment.
 */
public interface EmployeeDetailsFragmentInjector {
    void inject(AccountsFragment accountsFragment);
}
