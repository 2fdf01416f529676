/*
 * A component implementing this sets the injected fields of the RechargeWalletFragment handed to
 * inject, creating nothing new.
 */
package com.telsadex.screens.fragments.notifications;

import com.telsadex.availability.RechargeWalletFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for RechargeWalletFragment.
 */
public interface NotificationDetailsFragmentInjector {
    void inject(RechargeWalletFragment rechargeWalletFragment);
}
