/*
 * Gives an AddSectionFragment its PreferencesStore and ProviderApi through two static methods.
 * Each is a single field assignment with no checks, so their order does not matter.
 */
package com.telsadex.presentation.screens.home.sections;

import com.telsadex.injection.fragment.AddSectionFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddSectionFragment directly, so its injected fields must not be private.
 */
public final class SectionDetailsFragment_MembersInjector {
    public static void injectAuthService(AddSectionFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * A later call replaces mainApi.
     */
    public static void injectViewModelFactory(AddSectionFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
