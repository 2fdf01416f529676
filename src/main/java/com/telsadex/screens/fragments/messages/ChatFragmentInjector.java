/*
 * Implemented by a component that sets the injected fields of an existing AccountInfoFragment,
 * returning nothing.
 */
package com.telsadex.screens.fragments.messages;

import com.telsadex.employeeprofile.AccountInfoFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AccountInfoFragment.
 */
public interface ChatFragmentInjector {
    void inject(AccountInfoFragment accountInfoFragment);
}
