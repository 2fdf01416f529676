/*
 * A component implementing this fills the given RegisterFragment's fields and returns nothing.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.auth.fragment.RegisterFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for RegisterFragment.
 */
public interface RegisterFragmentInjector {
    void inject(RegisterFragment registerFragment);
}
