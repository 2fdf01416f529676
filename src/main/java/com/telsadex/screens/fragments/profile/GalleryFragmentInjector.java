/*
 * A component implementing this sets the injected fields of an existing FavouritesFragment,
 * returning nothing.
 */
package com.telsadex.screens.fragments.profile;

import com.telsadex.fragments.FavouritesFragment;

/**
 * Declares the fragment component's (BaseViewModel) inject method for FavouritesFragment.
 */
public interface GalleryFragmentInjector {
    void inject(FavouritesFragment favouritesFragment);
}
