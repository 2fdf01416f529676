/*
 * A component implementing this fills the given SearchLocationFragment's fields. The call returns
 * nothing.
 */
package com.telsadex.screens.fragments.advertise.filter;

import com.telsadex.location.SearchLocationFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SearchLocationFragment.
 */
public interface FilterFragmentInjector {
    void inject(SearchLocationFragment searchLocationFragment);
}
