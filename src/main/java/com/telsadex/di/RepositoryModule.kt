/*
 * Provides the AppRepository, built from the four DAOs that DatabaseModule exposes, plus
 * Application-backed helpers. provideSharedPrefManager creates the single PreferencesStore that
 * NetworkModule's language interceptor and several adapters receive.
 */
package com.telsadex.di

import android.app.Application
import com.telsadex.persistance.PageDao
import com.telsadex.persistance.PlaylistDao
import com.telsadex.persistance.SettingsDao
import com.telsadex.persistance.TrackDao
import com.telsadex.repository.AppRepository
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SpinnerHelper
import com.telsadex.util.UriPathResolver
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideUserRepository(
        userDao: PlaylistDao,
        userStatusDao: SettingsDao,
        savedUsersDao: TrackDao,
        employeeDao: PageDao
    ): AppRepository {
        // Arguments go to AppRepository by position: PlaylistDao, SettingsDao, TrackDao, PageDao,
        // and its constructor must accept them in that order.
        return AppRepository(userDao, userStatusDao, savedUsersDao, employeeDao)
    }

    @Provides
    @Singleton
    fun provideUriPathResolver(application: Application): UriPathResolver {
        return UriPathResolver(application)
    }

    @Provides
    @Singleton
    fun provideSharedPrefManager(application: Application): PreferencesStore {
        return PreferencesStore(application)
    }

    @Provides
    @Singleton
    fun provideSpinnerHelper(application: Application): SpinnerHelper {
        return SpinnerHelper(application)
    }

}
