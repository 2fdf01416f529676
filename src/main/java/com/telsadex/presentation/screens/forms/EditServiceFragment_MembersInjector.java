/*
 * Stores four collaborators into an AddOrderReceiveFragment, each static method writing a single
 * field and nothing else, so the four calls are independent of one another.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.hilt.fragment.AddOrderReceiveFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddOrderReceiveFragment directly, so its injected fields must not be private.
 */
public final class EditServiceFragment_MembersInjector {
    /**
     * The ProviderApi goes into orderService, and the next three methods put the PreferencesStore,
     * FormValidator and LoadingButtonHelper into bookingService, priceService and imageService.
     */
    public static void injectViewModelFactory(AddOrderReceiveFragment instance, ProviderApi providerApi) {
        instance.orderService = providerApi;
    }

    public static void injectAuthService(AddOrderReceiveFragment instance, PreferencesStore preferencesStore) {
        instance.bookingService = preferencesStore;
    }

    public static void injectFragmentLoader(AddOrderReceiveFragment instance, FormValidator formValidator) {
        instance.priceService = formValidator;
    }

    public static void injectMapper(AddOrderReceiveFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.imageService = loadingButtonHelper;
    }
}
