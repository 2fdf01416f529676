/*
 * The implementing component fills an existing ChangePasswordFragment's injected fields in place;
 * nothing is created or returned.
 */
package com.telsadex.screens.fragments.contact;

import com.telsadex.profile.ChangePasswordFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ChangePasswordFragment.
 */
public interface ContactUsFragmentInjector {
    void inject(ChangePasswordFragment changePasswordFragment);
}
