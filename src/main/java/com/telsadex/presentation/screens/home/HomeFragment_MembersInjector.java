/*
 * Gives an AboutUsFragment its ProviderApi and PreferencesStore through two static methods. Each
 * assigns one field with no checks, so the two calls are independent.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.AboutUsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AboutUsFragment directly, so its injected fields must not be private.
 */
public final class HomeFragment_MembersInjector {
    public static void injectViewModelFactory(AboutUsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * A later call replaces the stored PreferencesStore.
     */
    public static void injectAuthService(AboutUsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
