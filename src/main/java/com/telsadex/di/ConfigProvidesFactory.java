/*
 * Turns the Application into a SpinnerHelper through RepositoryModule, in the same shape as
 * PlacesProvidesFactory and LocationProviderFactory, which pass the Application to other
 * RepositoryModule methods.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.util.SpinnerHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gets a SpinnerHelper from RepositoryModule.provideSpinnerHelper with the Application. Nothing
 * is cached between calls.
 */
public final class ConfigProvidesFactory implements Factory<SpinnerHelper> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public ConfigProvidesFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SpinnerHelper get() {
    return provideConfig(module, applicationProvider.get());
  }

  /**
   * Called by get(); a null SpinnerHelper from the module makes checkNotNull throw
   * NullPointerException with the message.
   */
  public static SpinnerHelper provideConfig(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSpinnerHelper(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
