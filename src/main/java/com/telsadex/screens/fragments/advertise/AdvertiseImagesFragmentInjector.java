/*
 * A component implementing this sets the dependencies of the ChatFragment passed in and returns
 * nothing.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.chat.ChatFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for ChatFragment.
 */
public interface AdvertiseImagesFragmentInjector {
    void inject(ChatFragment chatFragment);
}
