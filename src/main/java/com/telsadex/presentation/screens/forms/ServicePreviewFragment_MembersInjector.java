/*
 * Provides a DeliverySettingFragment with a ProviderApi, LoadingButtonHelper and PreferencesStore
 * by three static setters. Each setter assigns one field and nothing else, so call order has no
 * effect.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.availability.DeliverySettingFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of DeliverySettingFragment directly, so its injected fields must not be private.
 */
public final class ServicePreviewFragment_MembersInjector {
    /**
     * A null providerApi is accepted and leaves mainApi null, since there is no check here.
     */
    public static void injectViewModelFactory(DeliverySettingFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(DeliverySettingFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(DeliverySettingFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
