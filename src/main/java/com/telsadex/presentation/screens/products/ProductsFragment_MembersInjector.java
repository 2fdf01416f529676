/*
 * Fills seven fields of a ProviderDetailsFragment, among them two list adapters, a grid adapter
 * and an AppRepository, each through its own static setter. Every setter is a bare reference
 * assignment with no null check and no return value, so the fragment holds the very object passed
 * in. The calls touch distinct fields and can run in any order.
 */
package com.telsadex.presentation.screens.products;

import com.telsadex.adapter.ProductAdapter;
import com.telsadex.adapter.ProductsGridAdapter;
import com.telsadex.adapter.SubDepartmentsAdapter;
import com.telsadex.comments.ProviderDetailsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ProviderDetailsFragment directly, so its injected fields must not be private.
 */
public final class ProductsFragment_MembersInjector {
    public static void injectMapper(ProviderDetailsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectViewModelFactory(ProviderDetailsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(ProviderDetailsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The AppRepository is stored in detailsHelper, whereas most fragments set up by these setters
     * keep it in repository.
     */
    public static void injectOrderRepository(ProviderDetailsFragment instance, AppRepository appRepository) {
        instance.detailsHelper = appRepository;
    }

    public static void injectFragmentNavigator(ProviderDetailsFragment instance, SubDepartmentsAdapter subDepartmentsAdapter) {
        instance.subDepartmentsTextRecyclerAdapter = subDepartmentsAdapter;
    }

    /**
     * The ProductAdapter goes to productsListRecyclerAdapter, separate from the
     * ProductsGridAdapter set below, so the list and the grid each keep their own adapter.
     */
    public static void injectRepository(ProviderDetailsFragment instance, ProductAdapter productAdapter) {
        instance.productsListRecyclerAdapter = productAdapter;
    }

    public static void injectProductsGridAdapter(ProviderDetailsFragment instance, ProductsGridAdapter productsGridAdapter) {
        instance.productsGridRecyclerAdapter = productsGridAdapter;
    }
}
