/*
 * Gives a ChoosePaymentFragment its ProviderApi, LoadingButtonHelper, PreferencesStore and
 * MediaPartFactory, one static method per field. Each call only writes its own field, so they can
 * run in any order.
 */
package com.telsadex.presentation.screens.forms;

import com.telsadex.hilt.fragment.ChoosePaymentFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ChoosePaymentFragment directly, so its injected fields must not be private.
 */
public final class AddAttachmentFragment_MembersInjector {
    public static void injectViewModelFactory(ChoosePaymentFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(ChoosePaymentFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(ChoosePaymentFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * Until this runs, multiPartUtil keeps whatever value it had before, null for a reference
     * field without an initializer, so this must run before the fragment uses that field.
     */
    public static void injectMediaPartFactory(ChoosePaymentFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }
}
