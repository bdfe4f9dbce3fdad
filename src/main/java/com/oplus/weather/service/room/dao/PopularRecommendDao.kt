/*
 * Room DAO for popular_recommend. It stores rows with replace-on-conflict and reads them back
 * either all together or by city_code.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.weather.service.room.entities.PopularRecommend

@Dao
interface PopularRecommendDao {

    /**
     * Returns the row id of the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pd: PopularRecommend): Long

    @Query("select * from popular_recommend")
    fun queryAll(): List<PopularRecommend>

    @Query("DELETE FROM popular_recommend")
    fun deleteAll()

    /**
     * Returns null when no row matches the code.
     */
    @Query("SELECT * FROM popular_recommend WHERE city_code = :cityCode")
    fun queryByCityCode(cityCode: String): PopularRecommend?
}
