/*
 * Sets a SettingsFragment's preferences store, API client and repository, one static setter per
 * field. Each call is a single assignment with no checks, so a null argument is kept as null and
 * the last call for a field wins.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.fragments.SettingsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SettingsFragment directly, so its injected fields must not be private.
 */
public final class ChangeLanguageFragment_MembersInjector {
    public static void injectAuthService(SettingsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(SettingsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectOrderRepository(SettingsFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
