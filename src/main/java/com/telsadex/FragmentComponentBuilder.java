/*
 * Narrows Hilt's fragment builder so that fragment() returns this type and chains into build(),
 * which returns BaseViewModel instead of the generic component.
 */
package com.telsadex;

import androidx.fragment.app.Fragment;

/**
 * Builder of a fragment component (BaseViewModel). FragmentComponentManager reaches it through
 * the activity component's fragmentComponentBuilder().
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    @Override
    FragmentComponentBuilder fragment(Fragment fragment);

    @Override
    BaseViewModel build();
}
