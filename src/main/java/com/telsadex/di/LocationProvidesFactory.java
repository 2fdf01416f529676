/*
 * Dagger factory that yields an OrdersAdapter from the Application and a PreferencesStore. get()
 * resolves the Application, then the store, and passes both with the AppModule to
 * provideOrdersAdapter; the class keeps only the module and the two providers.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.OrdersAdapter;
import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationProvidesFactory implements Factory<OrdersAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public LocationProvidesFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public OrdersAdapter get() {
    return provideLocationService(module, applicationProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * Also callable directly with ready objects; a null OrdersAdapter from the module is turned into
   * a NullPointerException carrying the message.
   */
  public static OrdersAdapter provideLocationService(AppModule instance, Application application,
      PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(instance.provideOrdersAdapter(application, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
