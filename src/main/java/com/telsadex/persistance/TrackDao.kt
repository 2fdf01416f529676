/*
 * Replaces, clears and reads whole saved_users rows.
 */
package com.telsadex.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telsadex.model.dto.ProviderDetails

/** The saved provider accounts (table `saved_users`); implemented by [SavedUserDaoImpl]. */
@Dao
interface TrackDao {
    /**
     * A row with the same userId, the table's key, is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: ProviderDetails)

    @Query("DELETE FROM saved_users")
    fun clear()

    /**
     * Row order is not defined without an ORDER BY.
     */
    @Query("SELECT * FROM saved_users")
    fun getAll(): List<ProviderDetails>
}
