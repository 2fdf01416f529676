/*
 * Gives an AddEmployeeFragment a form validator, a loading helper, a preferences store and the API
 * client, one static setter per field. Each setter is one assignment with no return value and no
 * checks. A null instance throws NullPointerException before the field is written.
 */
package com.telsadex.presentation.screens.signup.business;

import com.telsadex.addemployee.AddEmployeeFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddEmployeeFragment directly, so its injected fields must not be private.
 */
public final class BusinessInfoFragment_MembersInjector {
    /**
     * The FormValidator lands in validation, the same field name AllCommentsFragment and
     * ComplaintFragment use.
     */
    public static void injectFragmentLoader(AddEmployeeFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectMapper(AddEmployeeFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(AddEmployeeFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(AddEmployeeFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
