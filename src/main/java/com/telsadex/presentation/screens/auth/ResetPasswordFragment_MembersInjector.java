/*
 * Fills five injected fields of a ResetPasswordFragment, one static assignment per method, in any
 * order; a repeated call keeps the later value. The fields and method names match those of the
 * forgot-password injector.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.auth.fragment.ResetPasswordFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ResetPasswordFragment directly, so its injected fields must not be private.
 */
public final class ResetPasswordFragment_MembersInjector {
    /**
     * validation receives the FormValidator through injectFragmentLoader, as on the other form
     * screens.
     */
    public static void injectFragmentLoader(ResetPasswordFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectOrderMapper(ResetPasswordFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectOrderRepository(ResetPasswordFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    /**
     * loadingProgress takes the LoadingButtonHelper through injectMapper in every injector that
     * sets it.
     */
    public static void injectMapper(ResetPasswordFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(ResetPasswordFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
