/*
 * Fills eight fields of an UpdateProfileFragment, the largest set among these setters. The
 * dependencies cover validation, media-part building, loading and spinner helpers, preferences,
 * the API client, a sub-department adapter and a repository. Every static setter writes one
 * distinct field and returns nothing, so none depends on another having run first. Repeating a
 * setter keeps the last value.
 */
package com.telsadex.presentation.screens.signup.business;

import com.telsadex.adapter.SubDepartmentsAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.profile.UpdateProfileFragment;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;
import com.telsadex.util.SpinnerHelper;

/**
 * Each method sets one field of UpdateProfileFragment directly, so its injected fields must not be private.
 */
public final class BusinessRegisterFragment_MembersInjector {
    public static void injectFragmentLoader(UpdateProfileFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    /**
     * The MediaPartFactory is kept in multiPartUtil, the same field name
     * UpdateEmployeeProfileFragment uses.
     */
    public static void injectMediaPartFactory(UpdateProfileFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }

    public static void injectMapper(UpdateProfileFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    /**
     * The SpinnerHelper goes into spinnerUtil.
     */
    public static void injectNotificationHelper(UpdateProfileFragment instance, SpinnerHelper spinnerHelper) {
        instance.spinnerUtil = spinnerHelper;
    }

    public static void injectAuthService(UpdateProfileFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectViewModelFactory(UpdateProfileFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The SubDepartmentsAdapter goes into subDepartmentRecyclerAdapter, unlike
     * ProviderDetailsFragment, which keeps the same adapter type in
     * subDepartmentsTextRecyclerAdapter.
     */
    public static void injectFragmentNavigator(UpdateProfileFragment instance, SubDepartmentsAdapter subDepartmentsAdapter) {
        instance.subDepartmentRecyclerAdapter = subDepartmentsAdapter;
    }

    public static void injectOrderRepository(UpdateProfileFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
