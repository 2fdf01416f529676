/*
 * The implementing component sets the injected fields of an existing DeliverySettingFragment
 * instance in place, returning nothing.
 */
package com.telsadex.screens.fragments.services.list;

import com.telsadex.availability.DeliverySettingFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for DeliverySettingFragment.
 */
public interface ServiceDetailsFragmentInjector {
    void inject(DeliverySettingFragment deliverySettingFragment);
}
