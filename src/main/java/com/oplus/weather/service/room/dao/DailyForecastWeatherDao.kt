/*
 * Room-backed access to daily_forecast_weather, whose rows belong to a city through city_id and
 * carry a time column. A city's forecast is read as a list, or probed for one row whose time falls
 * inside an inclusive window: startTime 100 and endTime 200 match time 200. That probe has no
 * ordering, so when several rows qualify, any one of them may come back. Writes replace rows with
 * a clashing key.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.DailyForecastWeather

@Dao
abstract class DailyForecastWeatherDao {

    @Query("select * from daily_forecast_weather")
    abstract fun queryAll(): List<DailyForecastWeather>

    @Query("select * from daily_forecast_weather where city_id =:cityId")
    abstract fun queryByCityId(cityId: Int): List<DailyForecastWeather>?
    @Query("SELECT * FROM daily_forecast_weather WHERE time BETWEEN :startTime AND :endTime AND city_id = :cityId LIMIT 1")
    abstract fun queryTimeByCityId(startTime: Long, endTime: Long, cityId: Int): DailyForecastWeather?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: DailyForecastWeather)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<DailyForecastWeather>)

    @Delete
    abstract fun delete(vararg value: DailyForecastWeather)

    @Delete
    abstract fun delete(values: List<DailyForecastWeather>)

    /**
     * Returns the number of deleted rows, which tells callers whether the city had any forecasts.
     */
    @Query("DELETE  FROM daily_forecast_weather WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    @Query("DELETE FROM daily_forecast_weather")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: DailyForecastWeather)

    @Update
    abstract fun update(values: List<DailyForecastWeather>)
}
