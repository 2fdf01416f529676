/*
 * Produces a UriPathResolver for the graph, depending only on the Application and the
 * RepositoryModule instance it was built with.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.util.UriPathResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gets a UriPathResolver from RepositoryModule.provideUriPathResolver, passing the Application, and
 * repeats this on every get().
 */
public final class PlacesProvidesFactory implements Factory<UriPathResolver> {
  /**
   * Module instance fixed at construction; every get() goes to this same object.
   */
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public PlacesProvidesFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UriPathResolver get() {
    return providePlaces(module, applicationProvider.get());
  }

  /**
   * Callable without an instance; if provideUriPathResolver returns null, checkNotNull throws
   * NullPointerException carrying the message instead of returning it.
   */
  public static UriPathResolver providePlaces(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideUriPathResolver(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
