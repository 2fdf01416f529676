/*
 * Implemented by a component that fills the injected fields of an existing AddSectionFragment
 * instance in place, returning nothing.
 */
package com.telsadex.screens.fragments.notifications;

import com.telsadex.injection.fragment.AddSectionFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AddSectionFragment.
 */
public interface NotificationSettingsFragmentInjector {
    void inject(AddSectionFragment addSectionFragment);
}
