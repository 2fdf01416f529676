/*
 * Sets an AccountInfoFragment's repository, preferences store, API client and sub-department
 * adapter, one static setter per field. The setters mirror those for ProfileFragment field for
 * field. Each is an unchecked assignment, so order is free and the last call wins.
 */
package com.telsadex.presentation.screens.signup.personal;

import com.telsadex.adapter.SubDepartmentsAdapter;
import com.telsadex.employeeprofile.AccountInfoFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AccountInfoFragment directly, so its injected fields must not be private.
 */
public final class PersonalSummaryFragment_MembersInjector {
    public static void injectOrderRepository(AccountInfoFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    public static void injectAuthService(AccountInfoFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(AccountInfoFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The SubDepartmentsAdapter lands in subDepartmentRecyclerAdapter.
     */
    public static void injectFragmentNavigator(AccountInfoFragment instance, SubDepartmentsAdapter subDepartmentsAdapter) {
        instance.subDepartmentRecyclerAdapter = subDepartmentsAdapter;
    }
}
