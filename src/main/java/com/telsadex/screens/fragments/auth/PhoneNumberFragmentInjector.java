/*
 * The LoginFragment passed in has its dependencies set in place. Nothing is returned.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.auth.fragment.LoginFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for LoginFragment.
 */
public interface PhoneNumberFragmentInjector {
    void inject(LoginFragment loginFragment);
}
