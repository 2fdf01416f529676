/*
 * Implementers set the dependencies of the EmployeeAccountsFragment they receive. The inject
 * method has no return value.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.auth.fragment.EmployeeAccountsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for EmployeeAccountsFragment.
 */
public interface LoginFragmentInjector {
    void inject(EmployeeAccountsFragment employeeAccountsFragment);
}
