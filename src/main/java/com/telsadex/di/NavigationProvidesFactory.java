/*
 * Dagger factory that yields a ProductsGridAdapter: get() fetches the Application and passes it
 * with the AppModule to provideProductsGridAdapter, holding no adapter between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.ProductsGridAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigationProvidesFactory implements Factory<ProductsGridAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public NavigationProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProductsGridAdapter get() {
    return provideNavigation(module, applicationProvider.get());
  }

  /**
   * Static path shared by get() and direct callers; checkNotNull turns a null module result into a
   * NullPointerException with the message.
   */
  public static ProductsGridAdapter provideNavigation(AppModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideProductsGridAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
