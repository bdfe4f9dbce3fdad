/*
 * Room-backed access to information_weather, whose rows are grouped per city through city_id. A
 * city's entries come back as a list. Inserts overwrite rows with a clashing key, and deletes or
 * updates match rows by primary key.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.InformationWeather

@Dao
abstract class InformationWeatherDao {

    @Query("select * from information_weather")
    abstract fun queryAll(): List<InformationWeather>

    @Query("select * from information_weather where city_id =:cityId")
    abstract fun queryByCityId(cityId: Int): List<InformationWeather>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: InformationWeather)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<InformationWeather>)

    @Delete
    abstract fun delete(vararg value: InformationWeather)

    @Delete
    abstract fun delete(values: List<InformationWeather>)

    /**
     * Returns the number of rows removed, 0 when the city had none.
     */
    @Query("DELETE FROM information_weather WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    /**
     * Clears the table for every city at once and returns no count.
     */
    @Query("DELETE FROM information_weather")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: InformationWeather)

    @Update
    abstract fun update(values: List<InformationWeather>)
}
