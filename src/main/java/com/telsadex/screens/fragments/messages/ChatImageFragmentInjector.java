/*
 * A component implementing this fills the injected fields of the DeliveryOrReceiveFragment
 * instance it is given in place.
 */
package com.telsadex.screens.fragments.messages;

import com.telsadex.hilt.fragment.DeliveryOrReceiveFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for DeliveryOrReceiveFragment.
 */
public interface ChatImageFragmentInjector {
    void inject(DeliveryOrReceiveFragment deliveryOrReceiveFragment);
}
