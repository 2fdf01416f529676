/*
 * Sets three fields of a ComplaintOrdersFragment, each through an independent static method that
 * stores its argument unchanged and returns nothing.
 */
package com.telsadex.presentation.screens.orders;

import com.telsadex.hilt.fragment.ComplaintOrdersFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ComplaintOrdersFragment directly, so its injected fields must not be private.
 */
public final class OrderDetailsFragment_MembersInjector {
    public static void injectAuthService(ComplaintOrdersFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(ComplaintOrdersFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The LoadingButtonHelper goes into userSession, and as with the other two methods, a repeated
     * call replaces the stored value.
     */
    public static void injectMapper(ComplaintOrdersFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.userSession = loadingButtonHelper;
    }
}
