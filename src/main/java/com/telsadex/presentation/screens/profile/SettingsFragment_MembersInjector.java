/*
 * Sets a StatisticsFragment's loading helper and preferences store through two static setters.
 * Both are single unchecked assignments to separate fields, so order does not matter and a null
 * argument is stored unchanged.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.fragments.StatisticsFragment;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of StatisticsFragment directly, so its injected fields must not be private.
 */
public final class SettingsFragment_MembersInjector {
    public static void injectMapper(StatisticsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(StatisticsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
