/*
 * Injects a ProviderApi, PreferencesStore, FormValidator and LoadingButtonHelper into an
 * AddOrderDeliveryFragment, one field per static method. Nothing is cached here, so each call
 * writes straight through to the fragment.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.hilt.fragment.AddOrderDeliveryFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddOrderDeliveryFragment directly, so its injected fields must not be private.
 */
public final class AddServiceFragment_MembersInjector {
    public static void injectViewModelFactory(AddOrderDeliveryFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(AddOrderDeliveryFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The FormValidator lands in utils and, below, the LoadingButtonHelper goes into cacheManager;
     * both are plain assignments that replace any earlier value.
     */
    public static void injectFragmentLoader(AddOrderDeliveryFragment instance, FormValidator formValidator) {
        instance.utils = formValidator;
    }

    public static void injectMapper(AddOrderDeliveryFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.cacheManager = loadingButtonHelper;
    }
}
