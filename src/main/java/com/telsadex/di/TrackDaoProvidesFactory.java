/*
 * Dagger factory that yields a TrackDao from the UserDatabase through
 * DatabaseModule.provideSavedUsersDao; PersistenceProvidesFactory takes a Provider of this type as
 * its third DAO.
 */
package com.telsadex.di;

import com.telsadex.persistance.TrackDao;
import com.telsadex.persistance.UserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackDaoProvidesFactory implements Factory<TrackDao> {
  private final DatabaseModule module;

  private final Provider<UserDatabase> userDatabaseProvider;

  public TrackDaoProvidesFactory(DatabaseModule module, Provider<UserDatabase> userDatabaseProvider) {
    this.module = module;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public TrackDao get() {
    return provideTrackDao(module, userDatabaseProvider.get());
  }

  /**
   * The module method named provideSavedUsersDao returns the TrackDao; a null from it throws
   * NullPointerException here.
   */
  public static TrackDao provideTrackDao(DatabaseModule instance, UserDatabase userDatabase) {
    return Preconditions.checkNotNull(instance.provideSavedUsersDao(userDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
