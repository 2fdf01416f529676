/*
 * Sets an OrdersContainerFragment's pager adapter and preferences store, one static setter each.
 * Neither setter validates or copies its argument, so the fragment holds exactly the passed
 * object, null included.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.adapter.OrdersPagerAdapter;
import com.telsadex.fragments.OrdersContainerFragment;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of OrdersContainerFragment directly, so its injected fields must not be private.
 */
public final class LocationFragment_MembersInjector {
    public static void injectFragmentHandler(OrdersContainerFragment instance, OrdersPagerAdapter ordersPagerAdapter) {
        instance.ordersPagerAdapter = ordersPagerAdapter;
    }

    public static void injectAuthService(OrdersContainerFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
