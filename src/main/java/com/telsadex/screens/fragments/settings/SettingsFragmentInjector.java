/*
 * A component implementing this fills the injected fields of the StatisticsFragment handed to it;
 * nothing is returned.
 */
package com.telsadex.screens.fragments.settings;

import com.telsadex.fragments.StatisticsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for StatisticsFragment.
 */
public interface SettingsFragmentInjector {
    void inject(StatisticsFragment statisticsFragment);
}
