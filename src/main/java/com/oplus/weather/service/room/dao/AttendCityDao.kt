/*
 * Room DAO over the city_attend table, which stores known cities and marks each one's role through
 * integer flag columns such as attend_city, location_city, resident_city, destination_city and
 * visibility_city. Many clearing methods only reset flags with UPDATE instead of deleting rows, so
 * a city can stay stored after leaving the home list. The two default methods at the end chain the
 * generated queries in one transaction to swap in a new city row while carrying over its
 * destination flag.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.room.entities.cross.AttendSimpleWeather

@Dao
interface AttendCityDao {

    /**
     * The transaction keeps the city row consistent with the related weather rows that Room loads
     * for AttendFullWeather. Only rows with attend_city=1 are returned.
     */
    @Transaction
    @Query("SELECT * FROM city_attend WHERE attend_city=1")
    fun queryAllCityFullWeather(): List<AttendFullWeather>

    @Transaction
    @Query("SELECT * FROM city_attend WHERE city_id = :cityId")
    fun queryAttendFullWeather(cityId: Int): AttendFullWeather?

    @Transaction
    @Query("SELECT * FROM city_attend WHERE location_key = :locationKey")
    fun queryAttendFullWeather(locationKey: String): AttendFullWeather?

    @Transaction
    @Query("SELECT city_id,location_city,resident_city,location_key,city_code,city_code_en,city_name,timezone FROM city_attend  WHERE city_id IN (:cityIds)")
    fun queryAttendSimpleWeathers(vararg cityIds: Int): List<AttendSimpleWeather>

    /**
     * Returns the number of rows updated; rows are matched by primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg attendCities: AttendCity): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(attendCities: List<AttendCity>)

    /**
     * REPLACE removes a stored row with the same key before inserting, and the array holds one row
     * id per entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg attendCities: AttendCity): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(attendCities: List<AttendCity>)

    /**
     * 数据排序加一位
     */
    @Query("UPDATE city_attend SET sort = sort + 1 WHERE attend_city =1")
    fun updateCitySortIncrement(): Int

    /**
     * 各种清除操作相关方法
     */
    @Query("DELETE FROM city_attend")
    fun deleteAll()

    /**
     * No row is deleted: the destination flag is cleared on every row.
     */
    @Query("UPDATE city_attend SET destination_city = 0")
    fun deleteOnlyDestinationFlagCity()

    @Delete
    fun delete(attendCities: List<AttendCity>): Int

    @Delete
    fun delete(vararg attendCities: AttendCity): Int

    /**
     * SQLite treats the integer flag columns as booleans here. LIMIT 1 yields the first match, or
     * null when nothing matches.
     */
    @Query("SELECT * FROM city_attend WHERE location_city and attend_city and visibility_city and NOT for_navigation LIMIT 1")
    fun queryLocationCity(): AttendCity?

    @Query("SELECT * FROM city_attend WHERE visibility_city AND NOT location_city AND city_id = :cityId LIMIT 1")
    fun queryVisibilityLocationCity(cityId: Int): AttendCity?

    @Query("SELECT * FROM city_attend WHERE resident_city LIMIT 1")
    fun queryResidentCity(): AttendCity?

    @Query("SELECT * FROM city_attend WHERE attend_city LIMIT 1")
    fun queryFirstAttendCity(): AttendCity?

    @Query("UPDATE city_attend SET resident_city=0 WHERE resident_city=1")
    fun removeResidentCityFlag()

    /**
     * Runs the same statement as removeResidentCityFlag but returns how many rows lost the flag.
     */
    @Query("UPDATE city_attend SET resident_city=0 WHERE resident_city=1")
    fun deleteResidentCity(): Int

    /**
     * Only rows marked as destination cities are removed; a non-destination row with the same key
     * is left alone.
     */
    @Query("DELETE FROM city_attend WHERE destination_city=1 and locationkey = :locationKey")
    fun deleteByLocationKey(locationKey: String): Int

    @Query("DELETE FROM city_attend WHERE destination_city=1 and locationKey IN (:locationKeys)")
    fun deleteByLocationKeys(locationKeys: List<String>): Int

    @Query("UPDATE city_attend SET destination_city=0, location_city=0 WHERE location_city=1 and destination_city = 1 and city_id = :cityId")
    fun cleanAbnormalLocationCity(cityId: Int): Int

    /**
     * Clears both the location and destination flags on every location row without deleting it.
     * hideLocationCity below also drops the attend and visibility flags and sets sort to -1.
     */
    @Query("UPDATE city_attend SET destination_city=0, location_city=0 WHERE location_city=1")
    fun deleteLocationCity(): Int


    @Query("UPDATE city_attend SET location_city=0, attend_city = 0, visibility_city = 0, sort = -1, destination_city = 0 WHERE location_city=1")
    fun hideLocationCity(): Int

    /**
     * 查询关注到数据库的所有城市
     */
    @Query("SELECT * FROM city_attend ORDER BY attend_city DESC")
    fun queryAllCityByAttendAsc(): List<AttendCity>

    /**
     * 查询在首页展示的城市
     */
    @Query("SELECT * FROM city_attend WHERE attend_city ORDER BY sort ASC")
    fun queryCityByAttendAsc(): List<AttendCity>

    /**
     * 查询所有勾选为目的地城市的城市
     */
    @Query("SELECT * FROM city_attend WHERE destination_city")
    fun queryDestinationCity(): MutableList<AttendCity>

    /**
     * 查询所有勾选为目的地城市且非定位城市的城市
     */
    @Query("SELECT * FROM city_attend WHERE destination_city AND NOT location_city")
    fun queryOnlyDestinationFlagCity(): MutableList<AttendCity>

    /**
     * Only max(sort) is selected and aliased to sort, so sort is the only field of the returned
     * AttendCity that comes from the query.
     */
    @Query("SELECT max(sort) as sort FROM city_attend")
    fun queryMaxSortAttendCity(): AttendCity?

    /**
     * 查询所有关注的城市数量
     */
    @Query("SELECT COUNT(city_id) FROM city_attend WHERE attend_city ORDER BY sort ASC")
    fun queryAttendCityCount(): Int

    /**
     * 查询列表按照城市排序
     */
    @Query("SELECT * FROM city_attend WHERE destination_city OR attend_city OR for_navigation ORDER BY sort ASC")
    fun queryAttendCities(): List<AttendCity>

    /**
     * 按 LocationKey 查询城市
     */
    @Query("SELECT * FROM city_attend WHERE  locationkey = :cityCode")
    fun queryByCityCode(cityCode: String): AttendCity?

    /**
     * 按 LocationKey 列表查询城市
     */
    @Query("SELECT * FROM city_attend WHERE  locationkey IN (:locationKeys)")
    fun queryByLocationKeys(locationKeys: List<String>): List<AttendCity>?

    /*******  navigation  ****/
    @Query("SELECT * FROM city_attend WHERE  locationkey = :cityCode and attend_city = 0")
    fun queryByCityCodeAndAttend(cityCode: String): AttendCity?

    @Query("SELECT * FROM city_attend WHERE  locationkey = :locationKey")
    fun queryAttendCityByLocationKey(locationKey: String): AttendCity?

    @Query("SELECT * FROM city_attend WHERE  city_id = :cityId")
    fun queryAttendCityById(cityId: Int): AttendCity?

    @Query("UPDATE city_attend SET sort=:cityId WHERE locationkey = :locationKey")
    fun updateSort(cityId: Int, locationKey: String?): Int


    @Query("SELECT city_id FROM city_attend WHERE locationkey = :locationKey")
    fun findAttendCityIdByLocationKey(locationKey: String?): Int?

    @Transaction
    fun deleteAndInsertLocationCity(attendCity: AttendCity) {
        val locationCity = queryLocationCity()
        // A location city that is a destination and was not added manually is kept as a hidden,
        // unattended row with sort -1, so its destination entry survives. Otherwise every location
        // row just loses its location and destination flags.
        if (locationCity?.destinationCity == 1 && locationCity.isManuallyAdd == false) {
            locationCity.attendCity = false
            locationCity.visibility = false
            locationCity.locationCity = false
            locationCity.sort = -1
            update(locationCity)
        } else {
            deleteLocationCity()
        }
        // A stored row with the new city's location key is deleted and its destination flag is
        // copied across. For example, if that row had destinationCity 1, the inserted location
        // city keeps destinationCity 1.
        attendCity.locationKey?.let { cityCode ->
            queryByCityCode(cityCode)?.apply {
                delete(this)
                attendCity.destinationCity = this.destinationCity
            }
        }
        insert(attendCity)
    }

    @Transaction
    fun deleteAndInsertAttendCity(attendCity: AttendCity) {
        attendCity.locationKey?.let { cityCode ->
            queryByCityCode(cityCode)?.apply {
                attendCity.destinationCity = this.destinationCity
            }
        }
        // The row is deleted by the primary key of the passed entity, then reinserted with the
        // copied destination flag. The transaction makes both steps take effect together or not at
        // all.
        delete(attendCity)
        insert(attendCity)
    }
}
