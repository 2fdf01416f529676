package com.telsadex.injection.fragment;

import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Static setters the injector uses to fill the fragment's fields. They only compile while those
 * fields stay non-private.
 */
public final class FragmentFieldSetter {
    /**
     * Despite the name, this writes mainApi, not a presenter.
     */
    public static void setPresenter(AddSectionFragment instance, ProviderApi presenter) {
        instance.mainApi = presenter;
    }

    /**
     * Despite the name, this writes sharedPrefManager.
     */
    public static void setNavigator(AddSectionFragment instance, PreferencesStore sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }
}
