/*
 * The SectionsFragment handed to inject receives its dependencies in place. Nothing comes back.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.injection.fragment.SectionsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SectionsFragment.
 */
public interface AdvertiseOrderDetailsFragmentInjector {
    void inject(SectionsFragment sectionsFragment);
}
