/*
 * Dagger factory that yields a PageDao from a UserDatabase by calling
 * DatabaseModule.provideEmployeeDao, reading the database provider on each get();
 * DatabaseProvidesFactory is the factory shown here that makes a UserDatabase.
 */
package com.telsadex.di;

import com.telsadex.persistance.PageDao;
import com.telsadex.persistance.UserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoProvidesFactory implements Factory<PageDao> {
  private final DatabaseModule module;

  private final Provider<UserDatabase> userDatabaseProvider;

  public DaoProvidesFactory(DatabaseModule module,
      Provider<UserDatabase> userDatabaseProvider) {
    this.module = module;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public PageDao get() {
    return provideDao(module, userDatabaseProvider.get());
  }

  /**
   * The module method named provideEmployeeDao returns the PageDao; a null from it throws
   * NullPointerException here.
   */
  public static PageDao provideDao(DatabaseModule instance, UserDatabase userDatabase) {
    return Preconditions.checkNotNull(instance.provideEmployeeDao(userDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
