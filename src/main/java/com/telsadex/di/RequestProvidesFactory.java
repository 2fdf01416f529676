package com.telsadex.di;

import com.ihsanbal.logging.LoggingInterceptor;

import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient from the PreferencesStore and the LoggingInterceptor from
 * provideLoggingInterceptor. Both are resolved again on each get().
 */
public final class RequestProvidesFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public RequestProvidesFactory(NetworkModule module,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The PreferencesStore is resolved before the LoggingInterceptor provider.
    return provideRequest(module, preferencesStoreProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClient provideRequest(NetworkModule instance,
      PreferencesStore preferencesStore, LoggingInterceptor loggingInterceptor) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(preferencesStore, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
