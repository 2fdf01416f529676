/*
 * Dagger factory that yields the ProviderApi by passing a Retrofit to ApiModule.provideMainApi;
 * RouteProvidesFactory and TrackingProvidesFactory each take a Provider of this type.
 */
package com.telsadex.di;

import com.telsadex.network.ProviderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProviderApiProvidesFactory implements Factory<ProviderApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProviderApiProvidesFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProviderApi get() {
    return provideProviderApi(module, retrofitProvider.get());
  }

  /**
   * A null ProviderApi from provideMainApi throws NullPointerException with the message.
   */
  public static ProviderApi provideProviderApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMainApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
