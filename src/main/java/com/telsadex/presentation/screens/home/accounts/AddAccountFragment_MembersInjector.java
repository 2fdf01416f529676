/*
 * Sets five fields of the AddAccountFragment in com.telsadex.accounts.login, from a FormValidator,
 * PreferencesStore, LoadingButtonHelper, AuthApi and AppRepository, each through its own static
 * assignment. No method reads another's field or keeps state here. The calls are therefore
 * independent, and a repeated call just replaces that one field.
 */
package com.telsadex.presentation.screens.home.accounts;

import com.telsadex.accounts.login.AddAccountFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddAccountFragment directly, so its injected fields must not be private.
 */
public final class AddAccountFragment_MembersInjector {
    public static void injectFragmentLoader(AddAccountFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectAuthService(AddAccountFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(AddAccountFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectOrderMapper(AddAccountFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    /**
     * Because the fragment is in another package, repository must be public for this line to
     * compile.
     */
    public static void injectOrderRepository(AddAccountFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
