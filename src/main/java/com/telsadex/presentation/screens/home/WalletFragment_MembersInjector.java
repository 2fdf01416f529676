/*
 * Gives the TermsFragment in com.telsadex.availability its ProviderApi and PreferencesStore
 * through two static methods, each assigning one field with no checks.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.TermsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of TermsFragment directly, so its injected fields must not be private.
 */
public final class WalletFragment_MembersInjector {
    public static void injectViewModelFactory(TermsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * A null store is accepted and stored as null.
     */
    public static void injectAuthService(TermsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
