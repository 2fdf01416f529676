/*
 * Hands a ConversationsFragment its PreferencesStore, ConversationsAdapter, ProviderApi and
 * LoadingButtonHelper, one static method per field. Each method writes only its own field, so the
 * calls can come in any order.
 */
package com.telsadex.presentation.screens.home;

import com.telsadex.adapter.chat.ConversationsAdapter;
import com.telsadex.chat.ConversationsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of ConversationsFragment directly, so its injected fields must not be private.
 */
public final class AvailabilityFragment_MembersInjector {
    public static void injectAuthService(ConversationsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The ConversationsAdapter is stored in myConversationsRecyclerAdapter as the very instance
     * passed in, so later changes to that adapter are seen through the field.
     */
    public static void injectAvailabilityAdapter(ConversationsFragment instance, ConversationsAdapter conversationsAdapter) {
        instance.myConversationsRecyclerAdapter = conversationsAdapter;
    }

    public static void injectViewModelFactory(ConversationsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(ConversationsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }
}
