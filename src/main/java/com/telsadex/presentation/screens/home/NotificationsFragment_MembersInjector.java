/*
 * Sets the PreferencesStore and SpinnerHelper fields of a LanguageFragment through two independent
 * static methods, each a single assignment.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.LanguageFragment;
import com.telsadex.util.PreferencesStore;
import com.telsadex.util.SpinnerHelper;

/**
 * Each method sets one field of LanguageFragment directly, so its injected fields must not be private.
 */
public final class NotificationsFragment_MembersInjector {
    /**
     * The store goes into sharedPrefManger, the field name LanguageFragment must declare, and
     * declare public, for this to compile.
     */
    public static void injectAuthService(LanguageFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManger = preferencesStore;
    }

    public static void injectNotificationHelper(LanguageFragment instance, SpinnerHelper spinnerHelper) {
        instance.spinnerUtil = spinnerHelper;
    }
}
