/*
 * A component implementing this sets the injected fields of the EditSectionFragment passed to it,
 * returning nothing.
 */
package com.telsadex.screens.fragments.orders;

import com.telsadex.injection.fragment.EditSectionFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for EditSectionFragment.
 */
public interface CurrentOrdersFragmentInjector {
    void inject(EditSectionFragment editSectionFragment);
}
