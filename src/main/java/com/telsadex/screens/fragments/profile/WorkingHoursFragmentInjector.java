/*
 * The implementing component sets the injected fields of an existing NotificationsFragment in
 * place; inject returns nothing.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.fragments.NotificationsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for NotificationsFragment.
 */
public interface WorkingHoursFragmentInjector {
    void inject(NotificationsFragment notificationsFragment);
}
