/*
 * Hands five collaborators to a LoginFragment by writing each into its own field, one static call
 * per field. No state is shared, so the calls may run in any order and each overwrites only its
 * own field.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.auth.fragment.LoginFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of LoginFragment directly, so its injected fields must not be private.
 */
public final class VerifyPhoneFragment_MembersInjector {
    public static void injectFragmentLoader(LoginFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectAuthService(LoginFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(LoginFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectOrderMapper(LoginFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    /**
     * The value is stored as given with no null check, so passing null leaves repository null, and
     * calling again replaces the earlier AppRepository.
     */
    public static void injectOrderRepository(LoginFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
