/*
 * A component implementing this fills the passed AddOrderFragment's fields. The inject method has
 * no return value.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.hilt.fragment.AddOrderFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddOrderFragment.
 */
public interface AddAdvertiseFragmentInjector {
    void inject(AddOrderFragment addOrderFragment);
}
