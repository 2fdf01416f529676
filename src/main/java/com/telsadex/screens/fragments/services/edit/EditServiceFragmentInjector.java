/*
 * Implemented by a component that sets the injected fields of an already created
 * AddOrderReceiveFragment in place, returning nothing.
 */
package com.telsadex.screens.fragments.services.edit;

import com.telsadex.hilt.fragment.AddOrderReceiveFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddOrderReceiveFragment.
 */
public interface EditServiceFragmentInjector {
    void inject(AddOrderReceiveFragment addOrderReceiveFragment);
}
