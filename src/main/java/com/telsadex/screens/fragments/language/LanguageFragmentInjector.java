/*
 * A component implementing this fills the injected fields of the SettingsFragment passed to it.
 */
package com.telsadex.screens.fragments.language;

import com.telsadex.fragments.SettingsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for SettingsFragment.
 */
public interface LanguageFragmentInjector {
    void inject(SettingsFragment settingsFragment);
}
