package com.telsadex.di;

import com.ihsanbal.logging.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LoggingInterceptor returned by NetworkModule.provideLoggingInterceptor.
 * RequestProvidesFactory passes it to provideOkHttpClient.
 */
public final class OkHttpProvidesFactory implements Factory<LoggingInterceptor> {
  private final NetworkModule module;

  public OkHttpProvidesFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return provideOkHttp(module);
  }

  public static LoggingInterceptor provideOkHttp(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
