/*
 * A component implementing this sets the dependencies of the AllCommentsFragment passed in and
 * returns nothing.
 */
package com.telsadex.screens.fragments.advertise;

import com.telsadex.comments.AllCommentsFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for AllCommentsFragment.
 */
public interface EditAdvertiseFragmentInjector {
    void inject(AllCommentsFragment allCommentsFragment);
}
