/*
 * Gives a ComplaintFragment its form validator, API client, loading helper and preferences store
 * through four static setters. Each setter writes one distinct field and returns nothing. No
 * argument is checked, so a null value reaches the fragment unchanged, and a null instance throws
 * NullPointerException.
 */
package com.telsadex.presentation.screens.support;

import com.telsadex.availability.ComplaintFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ComplaintFragment directly, so its injected fields must not be private.
 */
public final class SupportFragment_MembersInjector {
    /**
     * The FormValidator is stored in validation.
     */
    public static void injectFragmentLoader(ComplaintFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectViewModelFactory(ComplaintFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(ComplaintFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(ComplaintFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
