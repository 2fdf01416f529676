/*
 * A component implementing this fills the injected fields of the AddOrderDeliveryFragment handed
 * to inject, creating nothing new.
 */
package com.telsadex.screens.fragments.services.edit;

import com.telsadex.hilt.fragment.AddOrderDeliveryFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddOrderDeliveryFragment.
 */
public interface AddServiceFragmentInjector {
    void inject(AddOrderDeliveryFragment addOrderDeliveryFragment);
}
