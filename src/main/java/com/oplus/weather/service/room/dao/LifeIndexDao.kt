/*
 * Room-backed access to life_index, which can hold several rows per city tied by city_id. Callers
 * read all rows or one city's rows, write with REPLACE inserts that overwrite key clashes, and
 * delete by entity, by city or the whole table.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.LifeIndex

@Dao
abstract class LifeIndexDao {

    @Query("select * from life_index")
    abstract fun queryAll(): List<LifeIndex>

    @Query("select * from life_index WHERE city_id = :cityId")
    abstract fun queryByCityId(cityId: Int): List<LifeIndex>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: LifeIndex)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(values: List<LifeIndex>)

    @Delete
    abstract fun delete(vararg value: LifeIndex)

    @Delete
    abstract fun delete(values: List<LifeIndex>)

    /**
     * Returns the number of deleted rows, 0 when the city had none.
     */
    @Query("DELETE  FROM life_index WHERE city_id = :cityId")
    abstract fun deleteByCityId(cityId: Int): Int

    @Query("DELETE FROM life_index")
    abstract fun deleteAll()

    @Update
    abstract fun update(vararg value: LifeIndex)

    @Update
    abstract fun update(values: List<LifeIndex>)
}
