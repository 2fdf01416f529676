/*
 * Writes a PreferencesStore into the sharedPrefManager field of a SectionOrProductsFragment
 * through a single static method that keeps no state and returns nothing.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.availability.SectionOrProductsFragment;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of SectionOrProductsFragment directly, so its injected fields must not be private.
 */
public final class AboutFragment_MembersInjector {
    public static void injectAuthService(SectionOrProductsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
