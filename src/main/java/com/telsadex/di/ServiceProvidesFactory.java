/*
 * Dagger factory that yields a NotificationAdapter: get() fetches the Application and passes it
 * with the AppModule to provideNotificationAdapter, storing no adapter between calls.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.NotificationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProvidesFactory implements Factory<NotificationAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ServiceProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationAdapter get() {
    return provideService(module, applicationProvider.get());
  }

  /**
   * Shared by get() and direct callers; a null adapter from the module makes checkNotNull throw
   * NullPointerException with the message.
   */
  public static NotificationAdapter provideService(AppModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideNotificationAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
