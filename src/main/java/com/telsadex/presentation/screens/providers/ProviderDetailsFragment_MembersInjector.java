/*
 * Sets a SubDepartmentsBottomSheet's API client, sub-department adapter and preferences store, one
 * static setter per field. The target is a bottom sheet, yet it receives the same API client and
 * preferences types as the fragments, through the same kind of plain assignment.
 */
package com.telsadex.presentation.screens.providers;

import com.telsadex.adapter.SubDepartmentCircleAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.providers.SubDepartmentsBottomSheet;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SubDepartmentsBottomSheet directly, so its injected fields must not be private.
 */
public final class ProviderDetailsFragment_MembersInjector {
    public static void injectViewModelFactory(SubDepartmentsBottomSheet instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The SubDepartmentCircleAdapter goes into subDepartmentsRecyclerAdapter.
     */
    public static void injectFragmentFormatter(SubDepartmentsBottomSheet instance, SubDepartmentCircleAdapter subDepartmentCircleAdapter) {
        instance.subDepartmentsRecyclerAdapter = subDepartmentCircleAdapter;
    }

    public static void injectAuthService(SubDepartmentsBottomSheet instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
