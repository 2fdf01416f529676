/*
 * Dagger factory that yields a SavedAccountsAdapter from the Application and a PreferencesStore.
 * get() resolves the Application, then the store, and passes both with the AppModule to
 * provideSavedAccountsAdapter, so the class itself stores only the module and the two providers.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.SavedAccountsAdapter;
import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultProvidesFactory implements Factory<SavedAccountsAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public ResultProvidesFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public SavedAccountsAdapter get() {
    return provideResult(module, applicationProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * Also callable with ready objects; a null adapter from the module makes checkNotNull throw
   * NullPointerException carrying the message.
   */
  public static SavedAccountsAdapter provideResult(AppModule instance, Application application,
      PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(instance.provideSavedAccountsAdapter(application, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
