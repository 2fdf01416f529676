/*
 * Writes, clears and reads back the stored profile.
 */
package com.telsadex.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.telsadex.model.profile.Profile

/** The signed-in profile (table `user`); implemented by [UserDaoImpl]. */
@Dao
interface PlaylistDao {
    /**
     * There is no conflict strategy, so inserting a second row with an existing userId fails; call
     * deleteAll first.
     */
    @Insert
    fun insert(vararg user: Profile)

    @Query("DELETE FROM user")
    fun deleteAll()

    @Query("SELECT * FROM user LIMIT 1")
    fun getProfile(): Profile?
}
