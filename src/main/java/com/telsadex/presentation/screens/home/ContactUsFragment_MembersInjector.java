/*
 * Sets four fields of a ChangePasswordFragment, from a FormValidator, ProviderApi,
 * LoadingButtonHelper and PreferencesStore, each through its own static method that stores the
 * argument unchanged. No method depends on another.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.network.ProviderApi;
import com.telsadex.profile.ChangePasswordFragment;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ChangePasswordFragment directly, so its injected fields must not be private.
 */
public final class ContactUsFragment_MembersInjector {
    /**
     * These fields are assigned from a different package, so each must be public in
     * ChangePasswordFragment.
     */
    public static void injectFragmentLoader(ChangePasswordFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectViewModelFactory(ChangePasswordFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(ChangePasswordFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(ChangePasswordFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
