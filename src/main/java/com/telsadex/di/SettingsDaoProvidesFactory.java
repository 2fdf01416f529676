/*
 * Dagger factory that yields a SettingsDao from the UserDatabase through
 * DatabaseModule.provideUserStatusDao; PersistenceProvidesFactory takes a Provider of this type as
 * its second DAO.
 */
package com.telsadex.di;

import com.telsadex.persistance.SettingsDao;
import com.telsadex.persistance.UserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsDaoProvidesFactory implements Factory<SettingsDao> {
  private final DatabaseModule module;

  private final Provider<UserDatabase> userDatabaseProvider;

  public SettingsDaoProvidesFactory(DatabaseModule module, Provider<UserDatabase> userDatabaseProvider) {
    this.module = module;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public SettingsDao get() {
    return provideSettingsDao(module, userDatabaseProvider.get());
  }

  /**
   * The module method named provideUserStatusDao returns the SettingsDao; a null from it throws
   * NullPointerException here.
   */
  public static SettingsDao provideSettingsDao(DatabaseModule instance, UserDatabase userDatabase) {
    return Preconditions.checkNotNull(instance.provideUserStatusDao(userDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
