/*
 * A component implementing this sets the injected fields of the LanguageFragment passed to inject;
 * nothing is returned.
 */
package com.telsadex.screens.fragments.notifications;

import com.telsadex.availability.LanguageFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for LanguageFragment.
 */
public interface NotificationsFragmentInjector {
    void inject(LanguageFragment languageFragment);
}
