/*
 * Room DAO for observe_weather rows. Insert, update and delete each accept either varargs or a
 * list. Inserts replace rows on a key conflict, while updates and deletes match on the entity
 * primary key. Reads and deletes target either the whole table or rows by city_id.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.ObserveWeather

@Dao
abstract class ObserveWeatherDao {

    /**
     * Returns Unit, so callers do not get the generated row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: ObserveWeather)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<ObserveWeather>)

    @Update
    abstract fun update(vararg value: ObserveWeather)

    @Update
    abstract fun update(values: List<ObserveWeather>)

    @Delete
    abstract fun delete(vararg value: ObserveWeather)

    @Delete
    abstract fun delete(values: List<ObserveWeather>)

    @Query("select * from observe_weather")
    abstract fun queryAll(): List<ObserveWeather>

    @Query("DELETE FROM observe_weather")
    abstract fun deleteAll()

    /**
     * Returns null if no row has this city_id, and only the first row when duplicates exist.
     */
    @Query("SELECT * FROM observe_weather WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): ObserveWeather?

    @Query("SELECT * FROM observe_weather WHERE city_id in (:cityId)")
    abstract fun queryByCityId(vararg cityId: Int): List<ObserveWeather>?

    @Query("DELETE  FROM observe_weather WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int):Int
}
