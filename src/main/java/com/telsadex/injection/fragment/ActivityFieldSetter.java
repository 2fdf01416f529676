/*
 * Static setters that each write one dependency, a ProviderApi, a SectionsAdapter or a
 * PreferencesStore, into a field of a SectionsFragment, with no null checks.
 */
package com.telsadex.injection.fragment;

import com.telsadex.adapter.SectionsAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

public final class ActivityFieldSetter {
    /**
     * Writes the mainApi field, whatever the method name suggests.
     */
    public static void setPresenter(SectionsFragment instance, ProviderApi mainApi) {
        instance.mainApi = mainApi;
    }

    public static void setConfig(SectionsFragment instance, SectionsAdapter sectionsRecyclerAdapter) {
        instance.sectionsRecyclerAdapter = sectionsRecyclerAdapter;
    }

    public static void setNavigator(SectionsFragment instance, PreferencesStore sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }
}
