/*
 * Fills five injected fields of a SearchLocationFragment by direct assignment, one field per
 * static method, in any order; a repeated call overwrites the earlier value.
 */
package com.telsadex.presentation.screens;

import com.telsadex.adapter.places.PlacesAdapter;
import com.telsadex.location.SearchLocationFragment;
import com.telsadex.network.PlacesApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.LocationHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SearchLocationFragment directly, so its injected fields must not be private.
 */
public final class SearchLocationFragment_MembersInjector {
    public static void injectMapper(SearchLocationFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(SearchLocationFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The places adapter is the only adapter this injector supplies.
     */
    public static void injectLocationRequest(SearchLocationFragment instance, PlacesAdapter placesAdapter) {
        instance.placesAdapter = placesAdapter;
    }

    /**
     * Here mainApi holds a PlacesApi, not the ProviderApi that the order and search screens get,
     * and injectBindingHelper is the method that sets it.
     */
    public static void injectBindingHelper(SearchLocationFragment instance, PlacesApi placesApi) {
        instance.mainApi = placesApi;
    }

    public static void injectFragmentSession(SearchLocationFragment instance, LocationHelper locationHelper) {
        instance.locationHelper = locationHelper;
    }
}
