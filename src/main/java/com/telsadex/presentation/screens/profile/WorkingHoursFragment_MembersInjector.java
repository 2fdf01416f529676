/*
 * Gives a NotificationsFragment its notifications adapter, preferences store and API client
 * through three static setters. Each setter writes one field and returns nothing, so they can run
 * in any order.
 */
package com.telsadex.presentation.screens.profile;

import com.telsadex.adapter.NotificationAdapter;
import com.telsadex.fragments.NotificationsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of NotificationsFragment directly, so its injected fields must not be private.
 */
public final class WorkingHoursFragment_MembersInjector {
    public static void injectWorkingHoursAdapter(NotificationsFragment instance, NotificationAdapter notificationAdapter) {
        instance.notificationsRecyclerAdapter = notificationAdapter;
    }

    /**
     * The store goes into the field sharedPrefManger, a different name from the sharedPrefManager
     * used by the other fragments set up here.
     */
    public static void injectAuthService(NotificationsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManger = preferencesStore;
    }

    public static void injectViewModelFactory(NotificationsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }
}
