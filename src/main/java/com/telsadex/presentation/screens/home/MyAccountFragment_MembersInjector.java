/*
 * Injects an AppRepository, PreferencesStore, ProviderApi and LoadingButtonHelper into a
 * UserStatusFragment, each by a static method writing one field. The class holds nothing, so every
 * effect lives on the fragment passed in.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.UserStatusFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of UserStatusFragment directly, so its injected fields must not be private.
 */
public final class MyAccountFragment_MembersInjector {
    /**
     * The repository is assigned by reference, so the fragment uses the same AppRepository
     * instance the caller holds.
     */
    public static void injectOrderRepository(UserStatusFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    public static void injectAuthService(UserStatusFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(UserStatusFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(UserStatusFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
