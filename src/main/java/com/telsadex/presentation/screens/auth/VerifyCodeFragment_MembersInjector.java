/*
 * Fills five injected fields of an ActivationFragment by direct assignment, one field per static
 * method. Order does not matter, and a second call overwrites the first. It sets the same fields
 * as the reset-password injector.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.auth.fragment.ActivationFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ActivationFragment directly, so its injected fields must not be private.
 */
public final class VerifyCodeFragment_MembersInjector {
    public static void injectFragmentLoader(ActivationFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectMapper(ActivationFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectOrderRepository(ActivationFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    /**
     * injectOrderMapper supplies authApi here, as in the other auth injectors.
     */
    public static void injectOrderMapper(ActivationFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    /**
     * sharedPrefManager gets its PreferencesStore through injectAuthService, as in every injector
     * here.
     */
    public static void injectAuthService(ActivationFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
