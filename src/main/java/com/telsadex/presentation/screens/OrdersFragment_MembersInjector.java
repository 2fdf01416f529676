/*
 * Fills four injected fields of an OrderDetailsFragment, each static method writing one field by
 * plain assignment. The methods share no state, so they can run in any order, and a repeated call
 * leaves the later value.
 */
package com.telsadex.presentation.screens;

import com.telsadex.adapter.OrdersAdapter3;
import com.telsadex.location.OrderDetailsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrderDetailsFragment directly, so its injected fields must not be private.
 */
public final class OrdersFragment_MembersInjector {
    /**
     * mainApi receives a ProviderApi here, as it does in SearchFragment's injector under the same
     * method name.
     */
    public static void injectViewModelFactory(OrderDetailsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(OrderDetailsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(OrderDetailsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectFragmentValidator(OrderDetailsFragment instance, OrdersAdapter3 ordersAdapter3) {
        instance.userOrdersAdapter = ordersAdapter3;
    }
}
