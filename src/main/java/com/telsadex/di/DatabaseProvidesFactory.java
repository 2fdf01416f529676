/*
 * Dagger factory that yields the UserDatabase from the Application through
 * DatabaseModule.provideUserDatabase. DaoProvidesFactory, PlaylistDaoProvidesFactory,
 * SettingsDaoProvidesFactory and TrackDaoProvidesFactory each take a Provider of UserDatabase as
 * their only dependency.
 */
package com.telsadex.di;

import android.app.Application;

import com.telsadex.persistance.UserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseProvidesFactory implements Factory<UserDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseProvidesFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserDatabase get() {
    return provideDatabase(module, applicationProvider.get());
  }

  /**
   * A null database from the module makes checkNotNull throw NullPointerException with the
   * message.
   */
  public static UserDatabase provideDatabase(DatabaseModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideUserDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
