/*
 * Dagger factory that yields a ProviderAdapter: get() fetches the Application and passes it with
 * the AppModule to provideProviderAdapter, holding no adapter between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.ProviderAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageProvidesFactory implements Factory<ProviderAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public StorageProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProviderAdapter get() {
    return provideStorage(module, applicationProvider.get());
  }

  /**
   * Shared by get() and direct callers; a null adapter makes checkNotNull throw
   * NullPointerException with the message.
   */
  public static ProviderAdapter provideStorage(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideProviderAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
