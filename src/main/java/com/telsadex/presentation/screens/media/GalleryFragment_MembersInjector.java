/*
 * Supplies a FavouritesFragment with a FavouriteAdapter, ProviderApi, PreferencesStore and
 * LoadingButtonHelper, each through a static method that writes one field. The methods keep no
 * state, so the calls may run in any order.
 */
package com.telsadex.presentation.screens.media;

import com.telsadex.adapter.FavouriteAdapter;
import com.telsadex.fragments.FavouritesFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of FavouritesFragment directly, so its injected fields must not be private.
 */
public final class GalleryFragment_MembersInjector {
    /**
     * The adapter goes into favouritesRecyclerAdapter as the same instance passed in, replacing
     * any earlier adapter held there.
     */
    public static void injectGalleryAdapter(FavouritesFragment instance, FavouriteAdapter favouriteAdapter) {
        instance.favouritesRecyclerAdapter = favouriteAdapter;
    }

    public static void injectViewModelFactory(FavouritesFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(FavouritesFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(FavouritesFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
