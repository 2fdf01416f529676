/*
 * Fills four fields of an OrdersListFragment, one static method per field, each writing its
 * argument straight through. The methods are independent, so only the last call for a given field
 * decides its value.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.adapter.OrdersAdapter;
import com.telsadex.hilt.fragment.OrdersListFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrdersListFragment directly, so its injected fields must not be private.
 */
public final class ServiceCategoriesFragment_MembersInjector {
    public static void injectAuthService(OrdersListFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(OrdersListFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The LoadingButtonHelper goes into progressView.
     */
    public static void injectMapper(OrdersListFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.progressView = loadingButtonHelper;
    }

    /**
     * The OrdersAdapter is kept in inquiriesRecyclerAdapter as the same instance the caller
     * passed.
     */
    public static void injectCategoriesAdapter(OrdersListFragment instance, OrdersAdapter ordersAdapter) {
        instance.inquiriesRecyclerAdapter = ordersAdapter;
    }
}
