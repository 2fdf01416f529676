/*
 * Implemented by a component that fills the injected fields of the ProfileFragment it is given.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.profile.ProfileFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ProfileFragment.
 */
public interface ProfileFragmentInjector {
    void inject(ProfileFragment profileFragment);
}
