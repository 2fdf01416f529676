/*
 * Adds and clears online-status rows; it has no read method.
 */
package com.telsadex.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.telsadex.model.dto.UserStatus

/** The user's online status (table `user_status`); implemented by [UserStatusDaoImpl]. */
@Dao
interface SettingsDao {
    /**
     * Each insert gets a new autoincrement id, so rows pile up until deleteAll runs.
     */
    @Insert
    fun insert(status: UserStatus)

    @Query("DELETE FROM user_status")
    fun deleteAll()
}
