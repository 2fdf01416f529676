/*
 * Dagger factory with no dependency beyond NetworkModule: get() returns whatever provideGson()
 * builds, and ClientProvidesFactory and RetrofitProvidesFactory both take a Gson provider.
 */
package com.telsadex.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvidesFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonProvidesFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  /**
   * A null Gson throws NullPointerException here.
   */
  public static Gson provideGson(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
