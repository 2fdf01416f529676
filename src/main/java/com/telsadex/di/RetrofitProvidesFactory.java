/*
 * Dagger factory that builds a Retrofit from an OkHttpClient and a Gson through
 * NetworkModule.provideProviderRetrofit. Its inputs match ClientProvidesFactory exactly, so which
 * Retrofit a consumer such as ProviderApiProvidesFactory receives is settled outside these two
 * classes.
 */
package com.telsadex.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvidesFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitProvidesFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  /**
   * The client is resolved before the Gson in get(); a null Retrofit throws NullPointerException
   * here.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(instance.provideProviderRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
