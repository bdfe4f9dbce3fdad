/*
 * Room-backed reads and writes for the air_quality table, where each row belongs to a city through
 * city_id. Inserts replace any row with a clashing key, and deletes work by entity, by city or on
 * the whole table.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.AirQuality

@Dao
abstract class AirQualityDao {

    @Query("select * from air_quality")
    abstract fun queryAll(): List<AirQuality>

    /**
     * Yields null when the city has no row.
     */
    @Query("SELECT * FROM air_quality WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): AirQuality?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: AirQuality)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<AirQuality>)

    @Delete
    abstract fun delete(vararg value: AirQuality)

    @Delete
    abstract fun delete(values: List<AirQuality>)

    /**
     * Returns how many rows were removed, so 0 means the city had none.
     */
    @Query("DELETE  FROM air_quality WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    @Query("DELETE FROM air_quality")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: AirQuality)

    @Update
    abstract fun update(values: List<AirQuality>)
}
