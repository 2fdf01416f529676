/*
 * Fills five fields of a ChatFragment from a ProviderApi, ChatRecyclerAdapter, MediaPartFactory,
 * PreferencesStore and UriPathResolver, one static method each. Every method performs a single
 * assignment and touches no other field, so the order of calls has no effect. Each must run before
 * the fragment uses the field it writes.
 */
package com.telsadex.presentation.screens.media;

import com.telsadex.adapter.chat.ChatRecyclerAdapter;
import com.telsadex.chat.ChatFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;
import com.telsadex.util.UriPathResolver;

/**
 * Each method sets one field of ChatFragment directly, so its injected fields must not be private.
 */
public final class UploadDocumentsFragment_MembersInjector {
    public static void injectViewModelFactory(ChatFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectDocumentsAdapter(ChatFragment instance, ChatRecyclerAdapter chatRecyclerAdapter) {
        instance.chatRecyclerAdapter = chatRecyclerAdapter;
    }

    public static void injectMediaPartFactory(ChatFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }

    public static void injectAuthService(ChatFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    /**
     * The UriPathResolver is stored in pathResolver with no null check.
     */
    public static void injectDataSource(ChatFragment instance, UriPathResolver uriPathResolver) {
        instance.pathResolver = uriPathResolver;
    }
}
