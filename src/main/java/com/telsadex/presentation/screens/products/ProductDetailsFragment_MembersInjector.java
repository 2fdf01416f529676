/*
 * Gives a ProviderProductsFragment its product adapter, API client, preferences store and loading
 * helper, one static setter per field. The setters share no state and return nothing, so they can
 * run in any order, and calling one twice keeps only the last value.
 */
package com.telsadex.presentation.screens.products;

import com.telsadex.adapter.ProductAdapter2;
import com.telsadex.comments.ProviderProductsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ProviderProductsFragment directly, so its injected fields must not be private.
 */
public final class ProductDetailsFragment_MembersInjector {
    /**
     * The ProductAdapter2 goes into providerProductsAdapter, the field to look for when tracing
     * where the adapter ends up.
     */
    public static void injectFragmentService(ProviderProductsFragment instance, ProductAdapter2 productAdapter2) {
        instance.providerProductsAdapter = productAdapter2;
    }

    public static void injectViewModelFactory(ProviderProductsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(ProviderProductsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(ProviderProductsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
