/*
 * The UpdateEmployeeProfileFragment handed to inject has its dependencies written into its own
 * fields by the implementer.
 */
package com.telsadex.screens.fragments.auth;

import com.telsadex.employeeprofile.UpdateEmployeeProfileFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for UpdateEmployeeProfileFragment.
 */
public interface CompleteProfileFragmentInjector {
    void inject(UpdateEmployeeProfileFragment updateEmployeeProfileFragment);
}
