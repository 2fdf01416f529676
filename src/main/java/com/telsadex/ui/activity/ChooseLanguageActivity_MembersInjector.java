/*
 * Static setters that each copy one dependency, a preferences store or a window helper, into a
 * ChooseLanguageActivity field; neither reads any state, so they can run in either order.
 */
package com.telsadex.ui.activity;

import com.telsadex.util.ActivityWindowHelper;
import com.telsadex.util.PreferencesStore;

public final class ChooseLanguageActivity_MembersInjector {
    public static void injectFirstDependency(ChooseLanguageActivity instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectSecondDependency(ChooseLanguageActivity instance, ActivityWindowHelper activityWindowHelper) {
        instance.statusBarSettings = activityWindowHelper;
    }
}
