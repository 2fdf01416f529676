/*
 * Gives an UpdateEmployeeProfileFragment a validator, a loading helper, a preferences store, a
 * media-part factory and the API client, one static setter per field. None of the setters reads or
 * checks anything. A null argument is stored, a null instance throws NullPointerException, and
 * calling a setter again overwrites the earlier value.
 */
package com.telsadex.presentation.screens.signup.personal;

import com.telsadex.employeeprofile.UpdateEmployeeProfileFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of UpdateEmployeeProfileFragment directly, so its injected fields must not be private.
 */
public final class PersonalInfoFragment_MembersInjector {
    /**
     * Here the FormValidator goes into validator, whereas the other fragments set up by these
     * setters name the field validation.
     */
    public static void injectFragmentLoader(UpdateEmployeeProfileFragment instance, FormValidator formValidator) {
        instance.validator = formValidator;
    }

    public static void injectMapper(UpdateEmployeeProfileFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(UpdateEmployeeProfileFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectMediaPartFactory(UpdateEmployeeProfileFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }

    public static void injectViewModelFactory(UpdateEmployeeProfileFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
