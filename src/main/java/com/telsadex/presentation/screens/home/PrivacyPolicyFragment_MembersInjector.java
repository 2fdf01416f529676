/*
 * Writes a PreferencesStore into the sharedPrefManager field of a RechargeWalletFragment through
 * one static method, replacing any earlier value without a null check.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.RechargeWalletFragment;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of RechargeWalletFragment directly, so its injected fields must not be private.
 */
public final class PrivacyPolicyFragment_MembersInjector {
    public static void injectAuthService(RechargeWalletFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
