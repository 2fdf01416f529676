/*
 * Static setter that places a preferences store into an AuthActivity's sharedPrefManager field.
 */
package com.telsadex.ui.activity;

import com.telsadex.util.PreferencesStore;

public final class AuthActivity_MembersInjector {
    public static void injectDependency(AuthActivity instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
