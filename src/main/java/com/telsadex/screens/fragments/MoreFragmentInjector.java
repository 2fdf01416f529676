/*
 * Implementers receive a UserStatusFragment and set its dependencies in place. The call returns
 * nothing.
 */
package com.telsadex.screens.fragments;

import com.telsadex.availability.UserStatusFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for UserStatusFragment.
 */
public interface MoreFragmentInjector {
    void inject(UserStatusFragment userStatusFragment);
}
