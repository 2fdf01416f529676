/*
 * Dagger factory that yields a ProviderListAdapter: get() resolves the Application and hands it
 * with the AppModule to provideProviderListAdapter, keeping no adapter of its own.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.ProviderListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvidesFactory implements Factory<ProviderListAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SessionProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProviderListAdapter get() {
    return provideSession(module, applicationProvider.get());
  }

  /**
   * Static path used by get(); checkNotNull turns a null module result into a NullPointerException
   * carrying the message.
   */
  public static ProviderListAdapter provideSession(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideProviderListAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
