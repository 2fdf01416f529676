/*
 * Gives a HomeFragment five collaborators: preferences, a loading helper, a users adapter, the API
 * client and a repository. Each static setter is one assignment to its own field, so the setters
 * can be called in any order and repeated. The last value written stays.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.adapter.CurrentUsersAdapter;
import com.telsadex.fragments.HomeFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of HomeFragment directly, so its injected fields must not be private.
 */
public final class ServicesFragment_MembersInjector {
    public static void injectAuthService(HomeFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(HomeFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    /**
     * The CurrentUsersAdapter is kept in currentUsersRecyclerAdapter. No other setter here touches
     * that field.
     */
    public static void injectServicesAdapter(HomeFragment instance, CurrentUsersAdapter currentUsersAdapter) {
        instance.currentUsersRecyclerAdapter = currentUsersAdapter;
    }

    public static void injectViewModelFactory(HomeFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectOrderRepository(HomeFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
