/*
 * Dagger factory that yields an OrdersAdapter3: get() fetches the Application and passes it with
 * the AppModule to provideOrdersAdapter3, storing no adapter between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.OrdersAdapter3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrdersAdapter3ProvidesFactory implements Factory<OrdersAdapter3> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public OrdersAdapter3ProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OrdersAdapter3 get() {
    return provideOrdersAdapter3(module, applicationProvider.get());
  }

  /**
   * Shared by get() and direct callers; a null adapter from the module makes checkNotNull throw
   * NullPointerException carrying the message.
   */
  public static OrdersAdapter3 provideOrdersAdapter3(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideOrdersAdapter3(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
