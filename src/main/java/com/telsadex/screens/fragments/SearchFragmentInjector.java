/*
 * An implementing component writes dependencies straight into the given SearchFragment and returns
 * nothing.
 */
package com.telsadex.screens.fragments;

import com.telsadex.location.SearchFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SearchFragment.
 */
public interface SearchFragmentInjector {
    void inject(SearchFragment searchFragment);
}
