/*
 * A component implementing this sets the injected fields of an already created
 * SwitchUserLoginFragment; inject returns nothing.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.accounts.login.SwitchUserLoginFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SwitchUserLoginFragment.
 */
public interface ChangePhoneFragmentInjector {
    void inject(SwitchUserLoginFragment switchUserLoginFragment);
}
