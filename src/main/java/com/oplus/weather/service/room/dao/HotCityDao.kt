/*
 * Room-backed storage for hot_city rows, grouped by country_code and locale and looked up by
 * location_key. Two transactional helpers delete and refill in one step. One replaces only the
 * rows for a given country and locale, and the other rebuilds the whole table. In both, a failure
 * during the insert rolls the delete back.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.oplus.weather.service.room.entities.HotCity

@Dao
interface HotCityDao {

    @Query("select * from hot_city")
    fun queryAll(): MutableList<HotCity>?

    @Query("select * from hot_city WHERE location_key = :locationKey")
    fun queryByCityCode(locationKey: String): HotCity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg value: HotCity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(values: List<HotCity>)

    @Delete
    fun delete(vararg value: HotCity)

    @Delete
    fun delete(values: List<HotCity>)

    @Query("DELETE FROM hot_city")
    fun deleteAll()

    @Update
    fun update(vararg value: HotCity)

    @Update
    fun update(values: List<HotCity>)

    /**
     * The local argument binds to the locale column.
     */
    @Query("DELETE FROM hot_city WHERE country_code = :countryCode AND locale = :local")
    fun deleteByCountryCodeAndLocal(countryCode: String, local: String)

    @Transaction
    fun deleteAndInsert(
        countryCode: String,
        local: String,
        hotCities: List<HotCity>
    ) {
        deleteByCountryCodeAndLocal(countryCode, local)
        insert(hotCities)
    }

    /**
     * Unlike deleteAndInsert, this drops the rows for every country and locale before inserting.
     */
    @Transaction
    fun deleteAndInsertDataInTransaction(hotCities: List<HotCity>) {
        deleteAll()
        insert(hotCities)
    }

    @Query("SELECT * FROM hot_city WHERE country_code = :countryCode AND locale = :local ")
    fun queryCountryAllHotCity(countryCode: String, local: String): MutableList<HotCity>
}
