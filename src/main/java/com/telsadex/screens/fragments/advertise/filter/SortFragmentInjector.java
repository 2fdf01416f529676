/*
 * Implementers set the dependencies of the ComplaintFragment passed in. Nothing is returned.
 */
package com.telsadex.screens.fragments.advertise.filter;

import com.telsadex.availability.ComplaintFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ComplaintFragment.
 */
public interface SortFragmentInjector {
    void inject(ComplaintFragment complaintFragment);
}
