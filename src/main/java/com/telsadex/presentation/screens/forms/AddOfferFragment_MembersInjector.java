/*
 * Sets four fields of an AddOrderFragment, each from its own static method that stores the
 * argument unchanged and returns nothing. None of the methods reads another's field, so any call
 * order gives the same result.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.hilt.fragment.AddOrderFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddOrderFragment directly, so its injected fields must not be private.
 */
public final class AddOfferFragment_MembersInjector {
    public static void injectViewModelFactory(AddOrderFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(AddOrderFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The FormValidator is stored in userSession, and a null argument is stored as null with no
     * check.
     */
    public static void injectFragmentLoader(AddOrderFragment instance, FormValidator formValidator) {
        instance.userSession = formValidator;
    }

    public static void injectMapper(AddOrderFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
