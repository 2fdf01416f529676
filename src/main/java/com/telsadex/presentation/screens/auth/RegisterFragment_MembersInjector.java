/*
 * Fills eight injected fields of a RegisterFragment by direct assignment, one static method per
 * field. The methods are independent and may run in any order, and calling one again replaces the
 * earlier value. Besides the fields the other auth injectors set, this one adds a media part
 * factory, a sub-department adapter and a spinner helper.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.adapter.SubDepartmentsAdapter;
import com.telsadex.auth.fragment.RegisterFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;
import com.telsadex.util.SpinnerHelper;

/**
 * Each method sets one field of RegisterFragment directly, so its injected fields must not be private.
 */
public final class RegisterFragment_MembersInjector {
    public static void injectFragmentLoader(RegisterFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectMediaPartFactory(RegisterFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }

    /**
     * authApi is set by injectOrderMapper, as in the other auth injectors.
     */
    public static void injectOrderMapper(RegisterFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectFragmentNavigator(RegisterFragment instance, SubDepartmentsAdapter subDepartmentsAdapter) {
        instance.subDepartmentRecyclerAdapter = subDepartmentsAdapter;
    }

    /**
     * repository takes the shared AppRepository through injectOrderRepository, the same method
     * name the password screens use.
     */
    public static void injectOrderRepository(RegisterFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    public static void injectMapper(RegisterFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectNotificationHelper(RegisterFragment instance, SpinnerHelper spinnerHelper) {
        instance.spinnerUtil = spinnerHelper;
    }

    public static void injectAuthService(RegisterFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
