/*
 * Room DAO for weather tips. It writes tips with replace-on-conflict and reads or deletes them per
 * city_id.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.oplus.weather.service.room.entities.WeatherTipsBean

/**
 * WeatherTips数据库访问类
 */
@Dao
abstract class WeatherTipsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: WeatherTipsBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<WeatherTipsBean>)

    /**
     * A city can have several tips. The result is an empty list when none exist.
     */
    @Query("SELECT * FROM weather_tips WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): List<WeatherTipsBean>

    @Query("DELETE FROM weather_tips WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int)
}
