/*
 * Implementers write dependencies into the given VideoFragment. There is no return value.
 */
package com.telsadex.screens.fragments.advertise.dialogs;

import com.telsadex.chat.VideoFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for VideoFragment.
 */
public interface ImagePreviewDialogInjector {
    void inject(VideoFragment videoFragment);
}
