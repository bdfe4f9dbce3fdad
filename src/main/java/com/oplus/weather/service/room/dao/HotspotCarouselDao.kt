/*
 * Room-backed access to hotspot_carousel, which stores per-city rows keyed by city_id. Writes
 * replace rows on a key clash, and removal can target given entities, a single city or the whole
 * table.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.HotspotCarousel

@Dao
abstract class HotspotCarouselDao {

    @Query("select * from hotspot_carousel")
    abstract fun queryAll(): List<HotspotCarousel>

    /**
     * Returns null when no row has this city_id.
     */
    @Query("SELECT * FROM hotspot_carousel WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): HotspotCarousel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: HotspotCarousel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<HotspotCarousel>)

    @Delete
    abstract fun delete(vararg value: HotspotCarousel)

    @Delete
    abstract fun delete(values: List<HotspotCarousel>)

    /**
     * Returns the number of rows removed for that city, 0 when none existed.
     */
    @Query("DELETE   FROM hotspot_carousel WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    @Query("DELETE FROM hotspot_carousel")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: HotspotCarousel)

    @Update
    abstract fun update(values: List<HotspotCarousel>)
}
