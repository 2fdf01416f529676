/*
 * Supplies an OrdersFragment with its PreferencesStore, ProviderApi, LoadingButtonHelper and
 * OrdersAdapter through four independent static setters. Each setter assigns one field and keeps
 * nothing itself.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.adapter.OrdersAdapter;
import com.telsadex.hilt.fragment.OrdersFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrdersFragment directly, so its injected fields must not be private.
 */
public final class OfferCategoriesFragment_MembersInjector {
    public static void injectAuthService(OrdersFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(OrdersFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The LoadingButtonHelper goes into settingsStore.
     */
    public static void injectMapper(OrdersFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.settingsStore = loadingButtonHelper;
    }

    /**
     * The adapter is stored by reference, so the fragment and any caller holding the same
     * OrdersAdapter share one instance.
     */
    public static void injectCategoriesAdapter(OrdersFragment instance, OrdersAdapter ordersAdapter) {
        instance.ordersRecyclerAdapter = ordersAdapter;
    }
}
