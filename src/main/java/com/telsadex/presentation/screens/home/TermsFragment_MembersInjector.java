/*
 * Writes a PreferencesStore into the sharedPrefManager field of the WalletFragment in
 * com.telsadex.availability through a single static assignment.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.WalletFragment;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of WalletFragment directly, so its injected fields must not be private.
 */
public final class TermsFragment_MembersInjector {
    public static void injectAuthService(WalletFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
