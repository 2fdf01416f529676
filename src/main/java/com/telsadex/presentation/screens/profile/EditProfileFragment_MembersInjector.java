/*
 * Gives an EmployeesFragment its employees adapter, API client, preferences store and loading
 * helper through four static setters. Each setter writes a different field and returns nothing, so
 * they work in any order. A null instance throws NullPointerException, while a null argument is
 * simply stored.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.adapter.EmployeesAdapter;
import com.telsadex.availability.EmployeesFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of EmployeesFragment directly, so its injected fields must not be private.
 */
public final class EditProfileFragment_MembersInjector {
    /**
     * The EmployeesAdapter lands in employeesRecyclerAdapter.
     */
    public static void injectProfileFieldsAdapter(EmployeesFragment instance, EmployeesAdapter employeesAdapter) {
        instance.employeesRecyclerAdapter = employeesAdapter;
    }

    public static void injectViewModelFactory(EmployeesFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectAuthService(EmployeesFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMapper(EmployeesFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
