/*
 * A component implementing this sets the injected fields of an existing AddAccountFragment,
 * returning nothing.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.accounts.login.AddAccountFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddAccountFragment.
 */
public interface AddEmployeeFragmentInjector {
    void inject(AddAccountFragment addAccountFragment);
}
