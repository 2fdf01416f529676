/*
 * Builds one Room database stored under the name "notes" and hands out its four DAOs; Dagger binds
 * each by return type, so the provider method names need not match the DAO they return.
 */
package com.telsadex.di

import android.app.Application
import androidx.room.Room
import com.telsadex.persistance.PageDao
import com.telsadex.persistance.PlaylistDao
import com.telsadex.persistance.SettingsDao
import com.telsadex.persistance.TrackDao
import com.telsadex.persistance.UserDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun provideUserDatabase(application: Application): UserDatabase {
        // fallbackToDestructiveMigration lets Room drop and recreate the tables when the schema
        // version changes without a migration, so stored rows are lost instead of the app
        // crashing.
        return Room.databaseBuilder(
            application,
            UserDatabase::class.java,
            "notes"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    fun provideEmployeeDao(roomDatabase: UserDatabase): PageDao {
        return roomDatabase.getPageDao()
    }

    @Provides
    @Singleton
    fun provideSavedUsersDao(roomDatabase: UserDatabase): TrackDao {
        return roomDatabase.getTrackDao()
    }

    @Provides
    @Singleton
    fun provideUserDao(roomDatabase: UserDatabase): PlaylistDao {
        return roomDatabase.getPlaylistDao()
    }

    @Provides
    @Singleton
    fun provideUserStatusDao(roomDatabase: UserDatabase): SettingsDao {
        return roomDatabase.getSettingsDao()

    }


}
