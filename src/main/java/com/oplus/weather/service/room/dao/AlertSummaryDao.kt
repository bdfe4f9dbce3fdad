/*
 * Room-backed access to the alert_summary table, whose rows are tied to cities through city_id.
 * Inserts overwrite rows with a clashing key, while deletes and updates match rows by primary key.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.AlertSummary

@Dao
abstract class AlertSummaryDao {

    @Query("select * from alert_summary")
    abstract fun queryAll(): List<AlertSummary>

    /**
     * A city may hold several alert rows, so this returns a list rather than the single nullable
     * row that AirQualityDao gives. The list is empty when nothing matches.
     */
    @Query("SELECT * FROM alert_summary WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): List<AlertSummary>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: AlertSummary)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<AlertSummary>)

    @Delete
    abstract fun delete(vararg value: AlertSummary)

    @Delete
    abstract fun delete(values: List<AlertSummary>)

    @Query("DELETE  FROM alert_summary WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    @Query("DELETE FROM alert_summary")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: AlertSummary)

    @Update
    abstract fun update(values: List<AlertSummary>)
}
