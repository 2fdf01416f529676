/*
 * Static setters that each write one dependency into a MainActivity field, the path resolver into
 * appConfig and the preferences store into sharedPrefManager; their order does not matter.
 */
package com.telsadex.ui.activity;

import com.telsadex.util.PreferencesStore;
import com.telsadex.util.UriPathResolver;

public final class MainActivity_MembersInjector {
    public static void injectFirstDependency(MainActivity instance, UriPathResolver uriPathResolver) {
        instance.appConfig = uriPathResolver;
    }

    public static void injectSecondDependency(MainActivity instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
