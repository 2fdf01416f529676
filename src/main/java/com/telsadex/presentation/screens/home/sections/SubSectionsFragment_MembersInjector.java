/*
 * Gives an EditSectionFragment its PreferencesStore and ProviderApi through two independent static
 * methods, each writing one field.
 */
package com.telsadex.presentation.screens.home.sections;

import com.telsadex.injection.fragment.EditSectionFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of EditSectionFragment directly, so its injected fields must not be private.
 */
public final class SubSectionsFragment_MembersInjector {
    /**
     * The store is assigned as passed, so a null argument leaves sharedPrefManager null.
     */
    public static void injectAuthService(EditSectionFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(EditSectionFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
