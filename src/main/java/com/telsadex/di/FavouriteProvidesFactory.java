/*
 * Dagger factory that yields a FavouriteAdapter: each get() reads the Application provider and
 * passes the result with the AppModule to provideFavouriteAdapter, keeping no adapter between
 * calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.FavouriteAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FavouriteProvidesFactory implements Factory<FavouriteAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public FavouriteProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FavouriteAdapter get() {
    return provideFavourite(module, applicationProvider.get());
  }

  /**
   * Static path used by get(); a null adapter from the module makes checkNotNull throw
   * NullPointerException carrying the message.
   */
  public static FavouriteAdapter provideFavourite(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideFavouriteAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
