/*
 * Sets the preferences store and loading helper of a HomeContainerFragment, one static setter
 * each. The fragment keeps the exact objects passed. Nothing is validated or returned, and
 * repeating a call replaces the earlier value.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.fragments.HomeContainerFragment;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of HomeContainerFragment directly, so its injected fields must not be private.
 */
public final class ShareAppFragment_MembersInjector {
    public static void injectAuthService(HomeContainerFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(HomeContainerFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
