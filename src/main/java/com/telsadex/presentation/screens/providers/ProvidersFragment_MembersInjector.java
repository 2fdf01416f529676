/*
 * Fills six fields of a ProvidersFragment, among them two adapters, the API client and a
 * LocationHelper, each through its own static setter. The setters are plain assignments that share
 * no state, so callers may run them in any order. Each call replaces what the field held before,
 * and a null argument is stored as null.
 */
package com.telsadex.presentation.screens.providers;

import com.telsadex.adapter.DepartmentAdapter;
import com.telsadex.adapter.ProviderAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.providers.ProvidersFragment;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.LocationHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ProvidersFragment directly, so its injected fields must not be private.
 */
public final class ProvidersFragment_MembersInjector {
    public static void injectFragmentApi(ProvidersFragment instance, ProviderAdapter providerAdapter) {
        instance.providersRecyclerAdapter = providerAdapter;
    }

    /**
     * The DepartmentAdapter is kept in mainDepartmentsRecyclerAdapter, apart from the
     * ProviderAdapter set above.
     */
    public static void injectFragmentNetwork(ProvidersFragment instance, DepartmentAdapter departmentAdapter) {
        instance.mainDepartmentsRecyclerAdapter = departmentAdapter;
    }

    public static void injectViewModelFactory(ProvidersFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(ProvidersFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    /**
     * The LocationHelper is stored in toolbarController.
     */
    public static void injectFragmentSession(ProvidersFragment instance, LocationHelper locationHelper) {
        instance.toolbarController = locationHelper;
    }

    public static void injectAuthService(ProvidersFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
