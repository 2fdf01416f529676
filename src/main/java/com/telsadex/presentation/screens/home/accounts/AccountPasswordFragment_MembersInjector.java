/*
 * Fills five fields of a SwitchUserLoginFragment, one static method per field, storing an AuthApi,
 * LoadingButtonHelper, PreferencesStore, AppRepository and FormValidator unchanged. The methods
 * neither read nor return anything, so they can run in any order. Each must run before the
 * fragment uses the field it sets.
 */
package com.telsadex.presentation.screens.home.accounts;

import com.telsadex.accounts.login.SwitchUserLoginFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SwitchUserLoginFragment directly, so its injected fields must not be private.
 */
public final class AccountPasswordFragment_MembersInjector {
    public static void injectOrderMapper(SwitchUserLoginFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectMapper(SwitchUserLoginFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(SwitchUserLoginFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * A null AppRepository is stored as null, since nothing here checks the argument.
     */
    public static void injectOrderRepository(SwitchUserLoginFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    public static void injectFragmentLoader(SwitchUserLoginFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }
}
