/*
 * Fills three injected fields of an EmployeeAccountsFragment, its accounts adapter, AuthApi and
 * PreferencesStore, each by one static assignment in any order.
 */
package com.telsadex.presentation.screens.auth;

import com.telsadex.adapter.AccountsAdapter;
import com.telsadex.auth.fragment.EmployeeAccountsFragment;
import com.telsadex.network.AuthApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of EmployeeAccountsFragment directly, so its injected fields must not be private.
 */
public final class LoginFragment_MembersInjector {
    /**
     * AccountsAdapter goes into accountsRecyclerAdapter; this is the only injector here that takes
     * that adapter type.
     */
    public static void injectLoginTypesAdapter(EmployeeAccountsFragment instance, AccountsAdapter accountsAdapter) {
        instance.accountsRecyclerAdapter = accountsAdapter;
    }

    public static void injectOrderMapper(EmployeeAccountsFragment instance, AuthApi authApi) {
        instance.authApi = authApi;
    }

    public static void injectAuthService(EmployeeAccountsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
