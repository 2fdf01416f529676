/*
 * Dagger factory that yields a PlaylistDao from the UserDatabase through
 * DatabaseModule.provideUserDao; PersistenceProvidesFactory takes a Provider of this type as its
 * first DAO.
 */
package com.telsadex.di;

import com.telsadex.persistance.PlaylistDao;
import com.telsadex.persistance.UserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlaylistDaoProvidesFactory implements Factory<PlaylistDao> {
  private final DatabaseModule module;

  private final Provider<UserDatabase> userDatabaseProvider;

  public PlaylistDaoProvidesFactory(DatabaseModule module,
      Provider<UserDatabase> userDatabaseProvider) {
    this.module = module;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public PlaylistDao get() {
    return providePlaylistDao(module, userDatabaseProvider.get());
  }

  /**
   * The module method named provideUserDao returns the PlaylistDao; a null from it throws
   * NullPointerException here.
   */
  public static PlaylistDao providePlaylistDao(DatabaseModule instance, UserDatabase userDatabase) {
    return Preconditions.checkNotNull(instance.provideUserDao(userDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
