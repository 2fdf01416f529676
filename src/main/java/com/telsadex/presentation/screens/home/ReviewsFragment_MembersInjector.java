/*
 * Assigns a PreferencesStore, ProviderApi and LoadingButtonHelper to three fields of the
 * OrderDetailsFragment in com.telsadex.requests.ui, one static method each. There are no checks
 * and no shared state.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.network.ProviderApi;
import com.telsadex.requests.ui.OrderDetailsFragment;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrderDetailsFragment directly, so its injected fields must not be private.
 */
public final class ReviewsFragment_MembersInjector {
    public static void injectAuthService(OrderDetailsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(OrderDetailsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The LoadingButtonHelper is stored in sessionStore, and a second call replaces it.
     */
    public static void injectMapper(OrderDetailsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.sessionStore = loadingButtonHelper;
    }
}
