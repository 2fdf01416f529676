/*
 * Dagger factory that builds a Retrofit from an OkHttpClient and a Gson by calling
 * NetworkModule.provideMapsRetrofit. RetrofitProvidesFactory takes the same two inputs but calls
 * provideProviderRetrofit, so the two differ only in the module method they call.
 */
package com.telsadex.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ClientProvidesFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ClientProvidesFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideClient(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  /**
   * The OkHttpClient and Gson are passed in that order; a null Retrofit from the module throws
   * NullPointerException here.
   */
  public static Retrofit provideClient(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(instance.provideMapsRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
