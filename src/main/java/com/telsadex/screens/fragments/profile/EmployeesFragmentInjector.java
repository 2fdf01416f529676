/*
 * The implementing component fills the injected fields of the UpdateProfileFragment passed to
 * inject, creating nothing new.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.profile.UpdateProfileFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for UpdateProfileFragment.
 */
public interface EmployeesFragmentInjector {
    void inject(UpdateProfileFragment updateProfileFragment);
}
