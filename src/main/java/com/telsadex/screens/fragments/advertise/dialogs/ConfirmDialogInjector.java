/*
 * The AddEmployeeFragment handed to inject receives its dependencies in place. The method returns
 * nothing.
 */
package com.telsadex.screens.fragments.advertise.dialogs;

import com.telsadex.addemployee.AddEmployeeFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddEmployeeFragment.
 */
public interface ConfirmDialogInjector {
    void inject(AddEmployeeFragment addEmployeeFragment);
}
