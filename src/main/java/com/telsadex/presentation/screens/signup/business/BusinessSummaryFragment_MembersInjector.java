/*
 * Sets a ProfileFragment's repository, preferences store, API client and sub-department adapter
 * through four static setters. Each setter is a single assignment to its own field, so they may
 * run in any order. The fragment keeps the passed objects themselves, not copies.
 */
package com.telsadex.presentation.screens.signup.business;

import com.telsadex.adapter.SubDepartmentsAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.profile.ProfileFragment;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ProfileFragment directly, so its injected fields must not be private.
 */
public final class BusinessSummaryFragment_MembersInjector {
    public static void injectOrderRepository(ProfileFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    public static void injectAuthService(ProfileFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(ProfileFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The adapter lands in subDepartmentRecyclerAdapter, the same field name AccountInfoFragment
     * uses.
     */
    public static void injectFragmentNavigator(ProfileFragment instance, SubDepartmentsAdapter subDepartmentsAdapter) {
        instance.subDepartmentRecyclerAdapter = subDepartmentsAdapter;
    }
}
