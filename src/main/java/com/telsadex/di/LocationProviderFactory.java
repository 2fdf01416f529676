/*
 * Dagger factory that yields a PreferencesStore from the Application through
 * RepositoryModule.provideSharedPrefManager. ChatRecyclerProvidesFactory, LocationProvidesFactory,
 * RequestProvidesFactory, ResultProvidesFactory, RouteProvidesFactory and TrackingProvidesFactory
 * each take a Provider of this type.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.util.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<PreferencesStore> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public LocationProviderFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferencesStore get() {
    return provideLocationProvider(module, applicationProvider.get());
  }

  /**
   * A null store from the module makes checkNotNull throw NullPointerException with the message.
   */
  public static PreferencesStore provideLocationProvider(RepositoryModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPrefManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
