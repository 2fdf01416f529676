/*
 * Implementers set the dependencies of the SectionOrProductsFragment they receive. The results
 * live only in its fields.
 */
package com.telsadex.screens.fragments.about;

import com.telsadex.availability.SectionOrProductsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SectionOrProductsFragment.
 */
public interface AboutFragmentInjector {
    void inject(SectionOrProductsFragment sectionOrProductsFragment);
}
