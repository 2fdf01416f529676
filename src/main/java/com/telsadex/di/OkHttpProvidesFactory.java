package com.telsadex.di;

import c.e.a.e_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the e_2 returned by NetworkModule.provideLoggingInterceptor. RequestProvidesFactory
 * passes it to provideOkHttpClient.
 */
public final class OkHttpProvidesFactory implements Factory<e_2> {
  private final NetworkModule module;

  public OkHttpProvidesFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public e_2 get() {
    return provideOkHttp(module);
  }

  public static e_2 provideOkHttp(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
