/*
 * A component implementing this fills the fields of the given ForgetPasswordFragment and returns
 * nothing.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.auth.fragment.ForgetPasswordFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ForgetPasswordFragment.
 */
public interface ForgetPasswordFragmentInjector {
    void inject(ForgetPasswordFragment forgetPasswordFragment);
}
