/*
 * Provides a SavedAccountsFragment with a ProviderApi, PreferencesStore, SavedAccountsAdapter and
 * AppRepository. Each is written into its own field by an independent static method that returns
 * nothing.
 */
package com.telsadex.presentation.screens.home.accounts;

import com.telsadex.accounts.login.SavedAccountsFragment;
import com.telsadex.adapter.SavedAccountsAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SavedAccountsFragment directly, so its injected fields must not be private.
 */
public final class SavedAccountsFragment_MembersInjector {
    public static void injectViewModelFactory(SavedAccountsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(SavedAccountsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The adapter is assigned by reference, so the fragment and the caller hold the same
     * SavedAccountsAdapter and changes to it show through both.
     */
    public static void injectFragmentMapper(SavedAccountsFragment instance, SavedAccountsAdapter savedAccountsAdapter) {
        instance.savedAccountsAdapter = savedAccountsAdapter;
    }

    public static void injectOrderRepository(SavedAccountsFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
