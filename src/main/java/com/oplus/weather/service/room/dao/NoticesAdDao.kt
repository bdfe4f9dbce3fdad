/*
 * Room DAO for notices_ad. It inserts with replace-on-conflict, reads all rows or one by
 * city_code, and clears the table.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.weather.service.room.entities.NoticesAd

@Dao
interface NoticesAdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(noticesAd: NoticesAd): Long

    @Query("select * from notices_ad")
    fun queryAll(): List<NoticesAd>

    @Query("DELETE FROM notices_ad")
    fun deleteAll()

    /**
     * Returns null when no row matches the city code.
     */
    @Query("SELECT * FROM notices_ad WHERE city_code = :cityCode")
    fun queryByCityCode(cityCode: String): NoticesAd?
}
