/*
 * A component implementing this fills the fields of the AboutUsFragment passed in. Nothing is
 * returned.
 */
package com.telsadex.screens.fragments;

import com.telsadex.availability.AboutUsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AboutUsFragment.
 */
public interface HomeFragmentInjector {
    void inject(AboutUsFragment aboutUsFragment);
}
