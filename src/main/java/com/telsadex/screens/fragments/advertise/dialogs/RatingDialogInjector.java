/*
 * A component implementing this fills the fields of the AccountTypeFragment passed in. Nothing is
 * returned.
 */
package com.telsadex.screens.fragments.advertise.dialogs;

import com.telsadex.auth.fragment.AccountTypeFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AccountTypeFragment.
 */
public interface RatingDialogInjector {
    void inject(AccountTypeFragment accountTypeFragment);
}
