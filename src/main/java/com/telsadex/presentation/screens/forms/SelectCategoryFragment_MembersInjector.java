/*
 * Assigns a PreferencesStore, ProviderApi and LoadingButtonHelper to three fields of an
 * OrderDetailsFragment2, one static method each. There are no checks, and nothing is kept in this
 * class.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.hilt.fragment.OrderDetailsFragment2;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrderDetailsFragment2 directly, so its injected fields must not be private.
 */
public final class SelectCategoryFragment_MembersInjector {
    public static void injectAuthService(OrderDetailsFragment2 instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * For this to compile from another package, mainApi must be public, and so must the
     * OrderDetailsFragment2 class itself.
     */
    public static void injectViewModelFactory(OrderDetailsFragment2 instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(OrderDetailsFragment2 instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
