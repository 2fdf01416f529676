/*
 * The implementing component fills the injected fields of the LoginEmployeeFragment passed to
 * inject in place, returning nothing.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.auth.fragment.LoginEmployeeFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for LoginEmployeeFragment.
 */
public interface ChangePasswordFragmentInjector {
    void inject(LoginEmployeeFragment loginEmployeeFragment);
}
