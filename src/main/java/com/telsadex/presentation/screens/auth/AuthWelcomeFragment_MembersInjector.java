/*
 * Fills the single injected field of an AccountTypeFragment, its PreferencesStore, which every
 * injector here writes to sharedPrefManager through injectAuthService.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.auth.fragment.AccountTypeFragment;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AccountTypeFragment directly, so its injected fields must not be private.
 */
public final class AuthWelcomeFragment_MembersInjector {
    public static void injectAuthService(AccountTypeFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
