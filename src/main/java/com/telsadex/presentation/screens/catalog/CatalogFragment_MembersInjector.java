/*
 * Wires an AddProviderImageFragment with a PicturesAdapter, MediaPartFactory, ProviderApi,
 * FormValidator, LoadingButtonHelper and PreferencesStore, each through its own static method that
 * assigns one field. The class keeps no state and the methods touch separate fields, so their
 * order does not matter.
 */
package com.telsadex.presentation.screens.catalog;

import com.telsadex.adapter.PicturesAdapter;
import com.telsadex.addproviderimage.AddProviderImageFragment;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.FormValidator;
import com.telsadex.util.LoadingButtonHelper;
import com.telsadex.util.MediaPartFactory;
import com.telsadex.util.PreferencesStore;

/**
 * Each method sets one field of AddProviderImageFragment directly, so its injected fields must not be private.
 */
public final class CatalogFragment_MembersInjector {
    public static void injectCatalogAdapter(AddProviderImageFragment instance, PicturesAdapter picturesAdapter) {
        instance.imagesAdapter = picturesAdapter;
    }

    public static void injectMediaPartFactory(AddProviderImageFragment instance, MediaPartFactory mediaPartFactory) {
        instance.multiPartUtil = mediaPartFactory;
    }

    public static void injectViewModelFactory(AddProviderImageFragment instance, ProviderApi providerApi) {
        instance.mainApi = providerApi;
    }

    /**
     * The FormValidator goes into imageHelper, so code in the fragment that needs the validator
     * must read that field.
     */
    public static void injectFragmentLoader(AddProviderImageFragment instance, FormValidator formValidator) {
        instance.imageHelper = formValidator;
    }

    /**
     * Likewise the LoadingButtonHelper lands in loadingIndicator, replacing any earlier value.
     */
    public static void injectMapper(AddProviderImageFragment instance, LoadingButtonHelper loadingButtonHelper) {
        instance.loadingIndicator = loadingButtonHelper;
    }

    public static void injectAuthService(AddProviderImageFragment instance, PreferencesStore preferencesStore) {
        instance.sharedPrefManager = preferencesStore;
    }
}
