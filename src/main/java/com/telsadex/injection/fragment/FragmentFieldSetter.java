/*
 * Static setters that assign a ProviderApi and a PreferencesStore to an AddSectionFragment's
 * fields; each call overwrites the field's previous value without checking for null.
 */
package com.telsadex.injection.fragment;

import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

public final class FragmentFieldSetter {
    /**
     * Writes mainApi.
     */
    public static void setMainApi(AddSectionFragment instance, ProviderApi mainApi) {
        instance.mainApi = mainApi;
    }

    /**
     * Writes sharedPrefManager.
     */
    public static void setSharedPrefManager(AddSectionFragment instance, PreferencesStore sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }
}
