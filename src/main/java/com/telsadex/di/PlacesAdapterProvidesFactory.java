/*
 * Dagger factory that yields a PlacesAdapter from AppModule.providePlacesAdapter with no other
 * dependency, so get() just calls the module each time.
 */
package com.telsadex.di;

import com.telsadex.adapter.places.PlacesAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlacesAdapterProvidesFactory implements Factory<PlacesAdapter> {
  private final AppModule module;

  public PlacesAdapterProvidesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlacesAdapter get() {
    return providePlacesAdapter(module);
  }

  /**
   * A null adapter from the module throws NullPointerException here.
   */
  public static PlacesAdapter providePlacesAdapter(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePlacesAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
