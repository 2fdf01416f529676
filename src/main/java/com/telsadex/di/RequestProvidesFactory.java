package com.telsadex.di;

import c.e.a.e_2;

import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient from the PreferencesStore and the e_2 from provideLoggingInterceptor.
 * Both are resolved again on each get().
 */
public final class RequestProvidesFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<e_2> loggingInterceptorProvider;

  public RequestProvidesFactory(NetworkModule module,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<e_2> loggingInterceptorProvider) {
    this.module = module;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The PreferencesStore is resolved before the e_2 provider.
    return provideRequest(module, preferencesStoreProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClient provideRequest(NetworkModule instance,
      PreferencesStore preferencesStore, e_2 loggingInterceptor) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(preferencesStore, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
