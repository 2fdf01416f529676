/*
 * Fills six fields of an AddProductFragment from separate static setters, each taking the fragment
 * and one helper or API object and writing it straight into the matching field. Nothing is
 * returned or kept here, so each field depends only on the one call that writes it.
 */
package com.telsadex.presentation.screens.booking;

import com.telsadex.network.ProviderApi;
import com.telsadex.product.add.AddProductFragment;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;
import com.telsadex.util.SpinnerHelper;

/**
 * Each method sets one field of AddProductFragment directly, so its injected fields must not be private.
 */
public final class BookingFragment_MembersInjector {
    public static void injectAuthService(AddProductFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(AddProductFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectFragmentLoader(AddProductFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    /**
     * Because AddProductFragment sits in another package, multiPartUtil must be public for this
     * assignment to compile.
     */
    public static void injectMediaPartFactory(AddProductFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }

    public static void injectNotificationHelper(AddProductFragment instance, SpinnerHelper spinnerHelper) {
        instance.spinnerUtil = spinnerHelper;
    }

    public static void injectViewModelFactory(AddProductFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
