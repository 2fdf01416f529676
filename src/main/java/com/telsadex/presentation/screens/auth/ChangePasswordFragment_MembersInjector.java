/*
 * Fills five injected fields of a LoginEmployeeFragment, each static method assigning one field.
 * The methods are independent and may run in any order; a repeated call keeps the later value.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.auth.fragment.LoginEmployeeFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of LoginEmployeeFragment directly, so its injected fields must not be private.
 */
public final class ChangePasswordFragment_MembersInjector {
    /**
     * Across the auth injectors, injectOrderMapper is the method that sets authApi.
     */
    public static void injectOrderMapper(LoginEmployeeFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectMapper(LoginEmployeeFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(LoginEmployeeFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectOrderRepository(LoginEmployeeFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    /**
     * In these injectors the FormValidator always arrives through injectFragmentLoader and is
     * stored as validation.
     */
    public static void injectFragmentLoader(LoginEmployeeFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }
}
