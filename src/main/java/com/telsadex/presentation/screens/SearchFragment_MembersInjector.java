/*
 * Fills six injected fields of a SearchFragment with plain assignments, one field per static
 * method. No method reads another's field, so order does not matter, and each call overwrites
 * whatever an earlier call stored.
 */
package com.telsadex.presentation.screens;

import com.telsadex.adapter.ProviderListAdapter;
import com.telsadex.adapter.SearchHistoryAdapter;
import com.telsadex.location.SearchFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.LocationHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SearchFragment directly, so its injected fields must not be private.
 */
public final class SearchFragment_MembersInjector {
    public static void injectFragmentDao(SearchFragment instance, ProviderListAdapter providerListAdapter) {
        instance.searchRecyclerAdapter = providerListAdapter;
    }

    /**
     * The two adapter types go into two separate fields, ProviderListAdapter above and
     * SearchHistoryAdapter here, so swapping the arguments does not compile.
     */
    public static void injectSearchHistoryAdapter(SearchFragment instance, SearchHistoryAdapter searchHistoryAdapter) {
        instance.historySearchRecyclerAdapter = searchHistoryAdapter;
    }

    /**
     * SearchLocationFragment's injector has a method of this name that sets the same
     * LocationHelper field.
     */
    public static void injectFragmentSession(SearchFragment instance, LocationHelper locationHelper) {
        instance.locationHelper = locationHelper;
    }

    public static void injectMapper(SearchFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectViewModelFactory(SearchFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(SearchFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
