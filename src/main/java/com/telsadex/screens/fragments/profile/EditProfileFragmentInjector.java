/*
 * Implemented by a component that fills the injected fields of the EmployeesFragment handed to it,
 * returning nothing.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.availability.EmployeesFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for EmployeesFragment.
 */
public interface EditProfileFragmentInjector {
    void inject(EmployeesFragment employeesFragment);
}
