/*
 * Room DAO over attend_city that implements IAttendCityDao for AssociationAttendCity rows. Most
 * members are filters on is_attend_city, visibility, valid and the location, resident and
 * destination flags, with sort giving display order. Queries returning AttendFullWeather run under
 * @Transaction, so the city row and whatever Room loads alongside it are read in one transaction.
 * The only hand-written method, deleteAndInsertLocationCity, chains the other queries in a single
 * transaction to swap the location city.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

@Dao
interface AssociationAttendCityDao : IAttendCityDao<AssociationAttendCity> {

    /**
     * Reads only attended and visible rows in ascending sort order, the same filter and order as
     * queryCityByAttendAsc.
     */
    @Query("SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 ORDER BY sort ASC")
    @Transaction
    override fun queryAllCityFullWeather(): MutableList<AttendFullWeather>?

    @Query("SELECT * FROM attend_city WHERE is_attend_city = 1 and valid = 0 and visibility = 1 ORDER BY sort ASC")
    @Transaction
    override fun queryAllCityFullWeatherWithValid(): MutableList<AttendFullWeather>?

    @Query("SELECT * FROM attend_city WHERE _id =:cityId")
    @Transaction
    override fun queryAttendFullWeather(cityId: Int): AttendFullWeather?

    @Query("SELECT * FROM attend_city WHERE location_key =:locationKey")
    @Transaction
    override fun queryAttendFullWeather(locationKey: String): AttendFullWeather?

    @Query("SELECT * FROM attend_city")
    fun queryAttendCities(): List<AssociationAttendCity>?

    @Query("SELECT * FROM attend_city where _id =:id")
    override fun queryAttendCityById(id: Int): AssociationAttendCity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(vararg attendCity: AssociationAttendCity): LongArray

    /**
     * With REPLACE, an incoming row whose key clashes with a stored row overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(attendCities: List<AssociationAttendCity>)

    @Delete
    override fun delete(vararg attendCity: AssociationAttendCity): Int

    @Delete
    override fun delete(attendCities: List<AssociationAttendCity>): Int

    @Query("DELETE FROM attend_city WHERE _id = :id ")
    fun deleteAttendCityById(id: Int): Int

    @Query("DELETE FROM attend_city WHERE location_key = :locationKey ")
    override fun deleteByLocationKey(locationKey: String): Int

    @Query("DELETE FROM attend_city WHERE location_key IN (:locationKeys) ")
    override fun deleteByLocationKeys(locationKeys: List<String>): Int

    @Update
    override fun update(vararg attendCity: AssociationAttendCity): Int

    @Update
    override fun update(attendCities: List<AssociationAttendCity>): Int

    @Update
    override fun updateById(vararg attendCity: AssociationAttendCity): Int

    /**
     * Moves every non-location row one place later, so sorts 0, 1, 2 become 1, 2, 3, while the
     * location row keeps its sort. Rows whose is_location_city is NULL stay unchanged too, because
     * NULL != 1 is not true in SQL.
     */
    @Query("UPDATE attend_city SET sort=sort+1 WHERE is_location_city != 1")
    override fun updateCitySortIncrement(): Int

    @Query("SELECT * FROM attend_city WHERE location_key = :cityCode ")
    override fun queryByCityCode(cityCode: String): AssociationAttendCity?

    @Query("SELECT * FROM attend_city WHERE is_resident_city = 1")
    override fun queryResidentCity(): AssociationAttendCity?

    @Query("UPDATE attend_city SET is_resident_city = 0 WHERE is_resident_city = 1")
    override fun removeResidentCityFlag()

    /**
     * is_location_city is tested for truth here, so any nonzero value matches, unlike the = 1
     * tests elsewhere.
     */
    @Query("SELECT * FROM attend_city WHERE is_location_city and is_attend_city = 1 and visibility = 1 ")
    @Transaction
    fun queryLocationFullWeather(): AttendFullWeather?

    @Query("SELECT * FROM attend_city WHERE is_location_city = 1")
    override fun queryLocationCity(): AssociationAttendCity?

    @Query("DELETE FROM attend_city WHERE is_location_city = 1 ")
    override fun deleteLocationCity(): Int

    /**
     * Runs as one transaction, so a failure at any step rolls back the whole swap.
     */
    @Transaction
    override fun deleteAndInsertLocationCity(city: AssociationAttendCity): AssociationAttendCity? {
        // If several location rows exist, Room returns only the first one read.
        val cityBefore: AssociationAttendCity? = queryLocationCity()
        // A destination row that the user did not add by hand is kept and retired. Otherwise every
        // row with is_location_city = 1 is deleted.
        if (cityBefore != null
            && cityBefore.destinationCity == 1
            && !cityBefore.isManuallyAdd
        ) {
            cityBefore.apply {
                attendCity = false
                // Clearing these flags removes the row from the attended, visible and location
                // queries. is_destination_city stays 1, so queryDestinationCity still finds it.
                sort = -1
                locationCity = false
                visibility = false
                update(this)
            }
        } else {
            deleteLocationCity()
        }

        // A stored row with the same location_key is deleted, and its destination flag is copied
        // onto the new city so the insert does not lose it. That stored row can be the one retired
        // above when the key is unchanged.
        city.locationKey?.also { locationKey ->
            queryByCityCode(locationKey)?.also { city1 ->
                delete(city1)
                city.destinationCity = city1.destinationCity
            }
        }

        insert(city)
        // Returns the row as it was found before the swap, but in the retire branch this object
        // has already been changed in memory.
        return cityBefore
    }

    @Query("SELECT * FROM attend_city WHERE is_destination_city = 1")
    override fun queryDestinationCity(): MutableList<AssociationAttendCity>

    @Query("SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 AND valid = 0 ORDER BY sort ASC")
    override fun queryCityByAttendAscWithValid(): MutableList<AssociationAttendCity>?

    @Query("UPDATE attend_city SET sort=:sort WHERE location_key=:locationKey")
    fun updateSort(sort: Int, locationKey: String): Int

    @Query("DELETE FROM attend_city WHERE is_resident_city = 1 ")
    override fun deleteResidentCity(): Int

    /**
     * Has no flag filter, so it returns the highest sort across all rows, including retired ones.
     */
    @Query("SELECT * FROM attend_city  ORDER BY sort DESC LIMIT 1 ")
    override fun queryMaxSortAttendCity(): AssociationAttendCity?

    @Query("SELECT COUNT(*) as count FROM attend_city WHERE is_attend_city = 1 and visibility = 1")
    fun queryAttendCityCount(): Int

    @Query("SELECT * FROM attend_city WHERE is_location_city = 1")
    override fun queryMultiLocationCity(): MutableList<AssociationAttendCity>?

    @Query("SELECT * FROM attend_city WHERE is_attend_city = 0 and is_destination_city = 1")
    override fun queryOnlyDestinationFlagCity(): MutableList<AssociationAttendCity>

    /**
     * Removes destination rows that are no longer attended, such as those retired by
     * deleteAndInsertLocationCity.
     */
    @Query("DELETE FROM attend_city WHERE is_destination_city = 1 AND is_attend_city = 0")
    override fun deleteOnlyDestinationFlagCity()

    @Query("SELECT * FROM attend_city WHERE is_location_city = 1 and visibility = :visibility")
    override fun queryVisibilityLocationCity(visibility: Int): AssociationAttendCity?

    @Query("SELECT * FROM attend_city where location_key IN (:keys) ")
    fun queryByLocationKeys(keys: List<String>): MutableList<AssociationAttendCity>

    /**
     * Returns rows with valid = -1, while the WithValid queries keep only rows with valid = 0.
     */
    @Query("SELECT * FROM  attend_city where valid = -1")
    override fun queryInvalidCities(): MutableList<AssociationAttendCity>?

    @Query("SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 ORDER BY sort ASC")
    override fun queryCityByAttendAsc(): MutableList<AssociationAttendCity>?

    @Query("SELECT * FROM attend_city WHERE location_key = :locationKey ")
    fun queryByLocationKey(locationKey: String): AssociationAttendCity?
}
