/*
 * A component implementing this fills the injected fields of the HomeFragment passed to inject.
 */
package com.telsadex.screens.fragments.services.list;

import com.telsadex.fragments.HomeFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for HomeFragment.
 */
public interface ServicesFragmentInjector {
    void inject(HomeFragment homeFragment);
}
