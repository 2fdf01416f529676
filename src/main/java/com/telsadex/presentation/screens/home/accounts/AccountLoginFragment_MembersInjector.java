/*
 * Gives an AccountsFragment its AccountsAdapter, AuthApi and PreferencesStore through three static
 * setters. Each writes one field and they share no state, so any call order yields the same
 * fields.
 */
package com.telsadex.presentation.screens.home.accounts;

import com.telsadex.accounts.login.AccountsFragment;
import com.telsadex.adapter.AccountsAdapter;
import com.telsadex.network.AuthApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AccountsFragment directly, so its injected fields must not be private.
 */
public final class AccountLoginFragment_MembersInjector {
    public static void injectLoginTypesAdapter(AccountsFragment instance, AccountsAdapter accountsAdapter) {
        instance.accountsRecyclerAdapter = accountsAdapter;
    }

    /**
     * The AuthApi is stored in authApi by reference, so the caller and the fragment share one
     * instance.
     */
    public static void injectOrderMapper(AccountsFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectAuthService(AccountsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
