/*
 * Dagger factory that yields a ChatRecyclerAdapter from two inputs, the Application and a
 * PreferencesStore. get() resolves the Application first, then the store, and passes both with the
 * AppModule to provideChatRecyclerAdapter; nothing is kept between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.chat.ChatRecyclerAdapter;
import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChatRecyclerProvidesFactory implements Factory<ChatRecyclerAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * LocationProviderFactory is the factory shown here that produces a PreferencesStore.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;

  public ChatRecyclerProvidesFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public ChatRecyclerAdapter get() {
    return provideChatRecycler(module, applicationProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * A null from provideChatRecyclerAdapter makes checkNotNull throw NullPointerException rather
   * than return it.
   */
  public static ChatRecyclerAdapter provideChatRecycler(AppModule instance, Application application,
      PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(instance.provideChatRecyclerAdapter(application, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
