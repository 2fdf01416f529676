/*
 * Dagger factory that builds the AppRepository from four DAOs: a PlaylistDao, a SettingsDao, a
 * TrackDao and a PageDao. get() resolves them in that order and passes them to
 * RepositoryModule.provideUserRepository. Among the factories shown, PlaylistDaoProvidesFactory,
 * SettingsDaoProvidesFactory, TrackDaoProvidesFactory and DaoProvidesFactory produce these four
 * types.
 */
package com.telsadex.di;

import com.telsadex.persistance.PlaylistDao;
import com.telsadex.persistance.SettingsDao;
import com.telsadex.persistance.TrackDao;
import com.telsadex.persistance.PageDao;
import com.telsadex.repository.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PersistenceProvidesFactory implements Factory<AppRepository> {
  private final RepositoryModule module;

  /**
   * Field names differ from the DAO types: userDao holds a PlaylistDao, userStatusDao a
   * SettingsDao, savedUsersDao a TrackDao and employeeDao a PageDao.
   */
  private final Provider<PlaylistDao> userDaoProvider;

  private final Provider<SettingsDao> userStatusDaoProvider;

  private final Provider<TrackDao> savedUsersDaoProvider;

  private final Provider<PageDao> employeeDaoProvider;

  public PersistenceProvidesFactory(RepositoryModule module,
      Provider<PlaylistDao> userDaoProvider, Provider<SettingsDao> userStatusDaoProvider,
      Provider<TrackDao> savedUsersDaoProvider, Provider<PageDao> employeeDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.userStatusDaoProvider = userStatusDaoProvider;
    this.savedUsersDaoProvider = savedUsersDaoProvider;
    this.employeeDaoProvider = employeeDaoProvider;
  }

  @Override
  public AppRepository get() {
    return providePersistence(module, userDaoProvider.get(), userStatusDaoProvider.get(), savedUsersDaoProvider.get(), employeeDaoProvider.get());
  }

  /**
   * Parameters arrive in the order PlaylistDao, SettingsDao, TrackDao, PageDao; their distinct
   * types let the compiler catch a swap. A null repository throws NullPointerException here.
   */
  public static AppRepository providePersistence(RepositoryModule instance, PlaylistDao userDao,
      SettingsDao userStatusDao, TrackDao savedUsersDao, PageDao employeeDao) {
    return Preconditions.checkNotNull(instance.provideUserRepository(userDao, userStatusDao, savedUsersDao, employeeDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
