/*
 * A component implementing this sets the injected fields of any ActivationFragment passed to
 * inject, returning nothing.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.auth.fragment.ActivationFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ActivationFragment.
 */
public interface VerifyCodeFragmentInjector {
    void inject(ActivationFragment activationFragment);
}
