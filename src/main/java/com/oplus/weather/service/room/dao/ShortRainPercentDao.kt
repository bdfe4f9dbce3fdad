/*
 * Room DAO for the short_rain_percent table. It covers batch or single insert, update and delete
 * by entity, plus clearing and reading the whole table, and it has no per-city lookup.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.oplus.weather.service.room.entities.ShortRainPercent

@Dao
abstract class ShortRainPercentDao {
    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: ShortRainPercent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<ShortRainPercent>)

    @Delete
    abstract fun delete(vararg value: ShortRainPercent)

    @Delete
    abstract fun delete(values: List<ShortRainPercent>)

    @Update
    abstract fun update(vararg value: ShortRainPercent)

    @Update
    abstract fun update(values: List<ShortRainPercent>)

    /**
     * Empties the table in one statement, whatever the city.
     */
    @Query("DELETE FROM short_rain_percent")
    abstract fun deleteAll()

    @Query("select * from short_rain_percent")
    abstract fun queryAll(): List<ShortRainPercent>
}
