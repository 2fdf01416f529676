/*
 * Gives an AllCommentsFragment six collaborators, each through its own static setter that writes
 * one field and returns nothing. The setters touch distinct fields, so their order does not matter
 * and any subset may be called. A field not passed through here keeps whatever value the fragment
 * already held.
 */
package com.telsadex.presentation.screens.products;

import com.telsadex.adapter.CommentsAdapter;
import com.telsadex.comments.AllCommentsFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.repository.AppRepository;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AllCommentsFragment directly, so its injected fields must not be private.
 */
public final class AddProductFragment_MembersInjector {
    /**
     * The FormValidator ends up in validation. A null instance throws NullPointerException before
     * anything is stored.
     */
    public static void injectFragmentLoader(AllCommentsFragment instance, FormValidator formValidator) {
        instance.validation = formValidator;
    }

    public static void injectProductImagesAdapter(AllCommentsFragment instance, CommentsAdapter commentsAdapter) {
        instance.allCommentsRecyclerAdapter = commentsAdapter;
    }

    public static void injectViewModelFactory(AllCommentsFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    public static void injectMapper(AllCommentsFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingProgress = loadingButtonHelper;
    }

    public static void injectAuthService(AllCommentsFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }

    public static void injectOrderRepository(AllCommentsFragment instance, AppRepository appRepository) {
        instance.repository = appRepository;
    }
}
