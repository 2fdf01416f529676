/*
 * Dagger factory that yields a CurrentUsersAdapter: each get() reads the Application provider and
 * calls AppModule.provideCurrentUsersAdapter with it, so the class stores only the module and
 * provider it was built with.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.adapter.CurrentUsersAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CurrentUsersProvidesFactory implements Factory<CurrentUsersAdapter> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public CurrentUsersProvidesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CurrentUsersAdapter get() {
    return provideCurrentUsers(module, applicationProvider.get());
  }

  /**
   * Static form used by get(); checkNotNull rejects a null adapter with a NullPointerException
   * carrying the message.
   */
  public static CurrentUsersAdapter provideCurrentUsers(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideCurrentUsersAdapter(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
