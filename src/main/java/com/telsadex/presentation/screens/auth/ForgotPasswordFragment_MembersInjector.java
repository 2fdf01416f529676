/*
 * Fills five injected fields of a ForgetPasswordFragment with plain assignments, one field per
 * static method, in any order. It writes the same five fields as the employee-login and
 * reset-password injectors, through the same method names.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.auth.fragment.ForgetPasswordFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ForgetPasswordFragment directly, so its injected fields must not be private.
 */
public final class ForgotPasswordFragment_MembersInjector {
    public static void injectFragmentLoader(ForgetPasswordFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectMapper(ForgetPasswordFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    /**
     * The AppRepository is stored as repository; injectOrderRepository sets it in each auth
     * injector that has one.
     */
    public static void injectOrderRepository(ForgetPasswordFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    /**
     * authApi is set by injectOrderMapper here too.
     */
    public static void injectOrderMapper(ForgetPasswordFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectAuthService(ForgetPasswordFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
