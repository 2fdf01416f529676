/*
 * Sets an OrdersListFragment's preferences store and API client, one static method per field.
 * Neither method checks its arguments: a null value is stored as given, a null instance throws
 * NullPointerException, and a repeat call overwrites the earlier value.
 */
package com.telsadex.presentation.screens.orders;

import com.telsadex.network.ProviderApi;
import com.telsadex.requests.ui.OrdersListFragment;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrdersListFragment directly, so its injected fields must not be private.
 */
public final class OrdersListFragment_MembersInjector {
    public static void injectAuthService(OrdersListFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(OrdersListFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
