package com.telsadex.injection.fragment;

import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Static setters the injector uses to fill the fragment's fields. They only compile while those
 * fields stay non-private.
 */
public final class DialogFieldSetter {
    /**
     * Writes mainApi. The parameter name does not match the field.
     */
    public static void setPresenter(EditSectionFragment instance, ProviderApi presenter) {
        instance.mainApi = presenter;
    }

    /**
     * Writes sharedPrefManager. The parameter name does not match the field.
     */
    public static void setNavigator(EditSectionFragment instance, PreferencesStore sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }
}
