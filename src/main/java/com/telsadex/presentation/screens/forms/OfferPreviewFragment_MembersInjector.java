/*
 * Gives a ContactUsFragment its ProviderApi, LoadingButtonHelper and PreferencesStore, each
 * through a static method that assigns one field. The calls share no state and may run in any
 * order.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.availability.ContactUsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ContactUsFragment directly, so its injected fields must not be private.
 */
public final class OfferPreviewFragment_MembersInjector {
    public static void injectViewModelFactory(ContactUsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(ContactUsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    /**
     * Calling this again simply replaces sharedPrefManager with the newer store.
     */
    public static void injectAuthService(ContactUsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
