/*
 * Room DAO for weather_data_source rows. Inserts overwrite on conflict, updates match by primary
 * key, and deletion works either per city_id or for the whole table.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.oplus.weather.service.room.entities.WeatherDataSource

@Dao
abstract class WeatherDataSourceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: WeatherDataSource)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<WeatherDataSource>)

    @Update
    abstract fun update(values: List<WeatherDataSource>)

    @Update
    abstract fun update(vararg value: WeatherDataSource)

    /**
     * Removes every source row for the city, so clearing one city needs no key.
     */
    @Query("DELETE FROM weather_data_source WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int)

    @Query("DELETE FROM weather_data_source")
    abstract fun deleteAll()
}
