/*
 * Room DAO for the short_rain table. Inserts replace a row on conflict, @Delete and @Update match
 * rows by the entity's primary key, and the queries select either the whole table or one city_id.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.oplus.weather.service.room.entities.ShortRain

@Dao
abstract class ShortRainDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: ShortRain)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<ShortRain>)

    @Delete
    abstract fun delete(vararg value: ShortRain)

    @Delete
    abstract fun delete(values: List<ShortRain>)

    @Update
    abstract fun update(vararg value: ShortRain)

    @Update
    abstract fun update(values: List<ShortRain>)

    @Query("DELETE FROM short_rain")
    abstract fun deleteAll()

    @Query("DELETE FROM short_rain WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int)

    /**
     * Reads only the desc_id column for a city and returns null when no row exists.
     */
    @Query("SELECT desc_id FROM short_rain where city_id =:cityId")
    abstract fun queryRainfallDataId(cityId: Int): Int?

    @Query("select * from short_rain")
    abstract fun queryAll(): List<ShortRain>

    /**
     * Returns a single row for the city, or null. When several rows match, Room returns the first
     * one.
     */
    @Query("SELECT * FROM short_rain WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): ShortRain?
}
