/*
 * Dagger factory that yields a ProductAdapter2 from three inputs: the Application, the ProviderApi
 * and a PreferencesStore. get() resolves them in that order and passes them with the AppModule to
 * provideProductAdapter2. RouteProvidesFactory builds a ProductAdapter from the same API and store
 * but without the Application.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.ProductAdapter2;
import com.telsadex.network.ProviderApi;
import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackingProvidesFactory implements Factory<ProductAdapter2> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Provider of the type ProviderApiProvidesFactory builds.
   */
  private final Provider<ProviderApi> mainApiProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public TrackingProvidesFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<ProviderApi> mainApiProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.mainApiProvider = mainApiProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public ProductAdapter2 get() {
    return provideTracking(module, applicationProvider.get(), mainApiProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * Argument order must stay Application, ProviderApi, PreferencesStore to match the module call;
   * a null adapter throws NullPointerException here.
   */
  public static ProductAdapter2 provideTracking(AppModule instance, Application application,
      ProviderApi mainApi, PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(instance.provideProductAdapter2(application, mainApi, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
