/*
 * Replaces, clears and reads whole saved_employees rows with no filtering.
 */
package com.telsadex.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telsadex.model.dto.ProviderInfo

/** The saved employee accounts (table `saved_employees`); implemented by [SavedEmployeeDaoImpl]. */
@Dao
interface PageDao {
    /**
     * A row with the same employeeId, the table's key, is overwritten; a call with no arguments
     * writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg users: ProviderInfo)

    @Query("DELETE FROM saved_employees")
    fun clearTable()

    /**
     * There is no ORDER BY, so row order is not defined.
     */
    @Query("SELECT * FROM saved_employees")
    fun getAll(): List<ProviderInfo>
}
