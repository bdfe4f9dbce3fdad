/*
 * Declares the Room access methods for the minutely_rain table, and Room generates the
 * implementation from the annotations. Writes replace rows on a key conflict. Updates and deletes
 * match rows by the entity's primary key. Reads and deletes work either on the whole table or
 * filtered by city_id.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.MinutelyRain

@Dao
abstract class MinutelyRainDao {

    /**
     * REPLACE removes any row whose key collides, then inserts. The returned Long is the new
     * SQLite row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(value: MinutelyRain):Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<MinutelyRain>)

    @Update
    abstract fun update(vararg value: MinutelyRain)

    @Update
    abstract fun update( values: List<MinutelyRain>)

    @Delete
    abstract fun delete(vararg value: MinutelyRain)

    @Delete
    abstract fun delete(values: List<MinutelyRain>)

    @Query("select * from minutely_rain")
    abstract fun queryAll(): List<MinutelyRain>

    @Query("DELETE FROM minutely_rain")
    abstract fun deleteAll()

    @Query("DELETE FROM minutely_rain WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int)

    /**
     * Returns null when no row has this city_id. If several rows share it, only the first is
     * mapped.
     */
    @Query("SELECT * FROM minutely_rain WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): MinutelyRain?

    @Query("SELECT descId FROM minutely_rain where city_id =:cityId")
    abstract fun queryMinutelyRainDataId(cityId: Int): Int?
}
