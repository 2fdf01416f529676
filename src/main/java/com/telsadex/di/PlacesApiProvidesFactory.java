/*
 * Dagger factory that yields the PlacesApi by passing a Retrofit to ApiModule.provideMapsApi.
 * ClientProvidesFactory is the factory shown here whose Retrofit comes from provideMapsRetrofit.
 */
package com.telsadex.di;

import com.telsadex.network.PlacesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PlacesApiProvidesFactory implements Factory<PlacesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PlacesApiProvidesFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesApi get() {
    return providePlacesApi(module, retrofitProvider.get());
  }

  /**
   * A null PlacesApi from the module throws NullPointerException with the message.
   */
  public static PlacesApi providePlacesApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMapsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
