/*
 * Declares the four entities at schema version 1 and one DAO getter for each. The implementation
 * answers each getter with an object built on first use and reused after that. Raising the version
 * requires a migration or a destructive fallback on the builder.
 */
package com.telsadex.persistance

import androidx.room.Database
import androidx.room.RoomDatabase
import com.telsadex.model.dto.ProviderDetails
import com.telsadex.model.dto.ProviderInfo
import com.telsadex.model.dto.UserStatus
import com.telsadex.model.profile.Profile

/**
 * The app's database. No annotation processor runs in this build: Room's builder loads the
 * hand-written [UserDatabase_Impl], which hands out the committed DAO implementations.
 */
@Database(entities = [Profile::class, ProviderDetails::class, ProviderInfo::class, UserStatus::class], version = 1)
abstract class UserDatabase : RoomDatabase() {
    abstract fun getPlaylistDao(): PlaylistDao
    abstract fun getTrackDao(): TrackDao
    abstract fun getPageDao(): PageDao
    abstract fun getSettingsDao(): SettingsDao
}
