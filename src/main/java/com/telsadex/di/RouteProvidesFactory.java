/*
 * Dagger factory that yields a ProductAdapter from the ProviderApi and a PreferencesStore, with no
 * Application involved. get() resolves the API first, then the store, and passes both with the
 * AppModule to provideProductAdapter.
 */
package com.telsadex.di;

import com.telsadex.adapter.ProductAdapter;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RouteProvidesFactory implements Factory<ProductAdapter> {
  private final AppModule module;

  /**
   * Holds the provider of the type ProviderApiProvidesFactory builds from
   * ApiModule.provideMainApi.
   */
  private final Provider<ProviderApi> mainApiProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public RouteProvidesFactory(AppModule module, Provider<ProviderApi> mainApiProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.mainApiProvider = mainApiProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public ProductAdapter get() {
    return provideRoute(module, mainApiProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * A null ProductAdapter from the module throws NullPointerException with the message.
   */
  public static ProductAdapter provideRoute(AppModule instance, ProviderApi mainApi,
      PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(instance.provideProductAdapter(mainApi, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
