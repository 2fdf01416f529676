/*
 * Static setters that each assign one dependency to a SplashActivity field: the repository, the
 * preferences store and the window helper. They touch separate fields and read nothing, so the
 * three calls can come in any order.
 */
package com.telsadex.ui.activity;

import com.telsadex.repository.AppRepository;
import com.telsadex.util.ActivityWindowHelper;
import com.telsadex.util.PreferencesStore;

public final class SplashActivity_MembersInjector {
    public static void injectFirstDependency(SplashActivity instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }

    public static void injectSecondDependency(SplashActivity instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectThirdDependency(SplashActivity instance, ActivityWindowHelper activityWindowHelper) {
        instance.statusBarSettings = activityWindowHelper;
    }
}
