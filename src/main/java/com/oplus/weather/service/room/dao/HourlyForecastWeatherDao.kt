/*
 * Room-backed access to hourly_forecast_weather, holding rows per city keyed by city_id. Reads
 * return the whole table or one city's rows. Inserts replace rows with a clashing key, and @Delete
 * and @Update find rows by primary key, doing nothing for entities whose key is absent.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.HourlyForecastWeather

@Dao
abstract class HourlyForecastWeatherDao {

    @Query("select * from hourly_forecast_weather")
    abstract fun queryAll(): List<HourlyForecastWeather>

    @Query("select * from hourly_forecast_weather where city_id =:cityId")
    abstract fun queryByCityId(cityId: Int): List<HourlyForecastWeather>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: HourlyForecastWeather)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<HourlyForecastWeather>)

    @Delete
    abstract fun delete(vararg value: HourlyForecastWeather)

    @Delete
    abstract fun delete(values: List<HourlyForecastWeather>)

    /**
     * Returns the deleted row count, 0 when the city held no hourly rows.
     */
    @Query("DELETE  FROM hourly_forecast_weather WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    @Query("DELETE FROM hourly_forecast_weather")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: HourlyForecastWeather)

    @Update
    abstract fun update(values: List<HourlyForecastWeather>)
}
