/*
 * Dagger factory that yields the AuthApi by handing a Retrofit to ApiModule.provideAuthApi; each
 * get() reads the Retrofit provider again and keeps nothing.
 */
package com.telsadex.di;

import com.telsadex.network.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ManagerProvidesFactory implements Factory<AuthApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ManagerProvidesFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideManager(module, retrofitProvider.get());
  }

  /**
   * A null AuthApi from the module throws NullPointerException here instead of being returned.
   */
  public static AuthApi provideManager(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
