/*
 * Implementers write dependencies into the ResetPasswordFragment passed in. The method returns
 * nothing.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.auth.fragment.ResetPasswordFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ResetPasswordFragment.
 */
public interface ResetPasswordFragmentInjector {
    void inject(ResetPasswordFragment resetPasswordFragment);
}
