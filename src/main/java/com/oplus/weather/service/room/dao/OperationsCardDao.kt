/*
 * Room DAO for operations_card rows. Insert, update and delete each come in vararg and list forms.
 * Inserts replace rows on a key conflict, and updates and deletes match by primary key. Several
 * cards may belong to one city_id.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.weather.service.room.entities.OperationsCard

@Dao
interface OperationsCardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg value: OperationsCard)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(values: List<OperationsCard>)

    @Update()
    fun update(vararg value: OperationsCard)

    @Update
    fun update(values: List<OperationsCard>)

    @Delete
    fun delete(vararg value: OperationsCard)

    @Delete
    fun delete(values: List<OperationsCard>)

    @Query("DELETE FROM operations_card")
    fun deleteAll()

    @Query("select * from operations_card")
    fun queryAll(): List<OperationsCard>


    /**
     * Returns the number of deleted rows, which is 0 when the city has none.
     */
    @Query("DELETE FROM operations_card WHERE city_id = :cityId")
    fun deleteByCityId(cityId: Int):Int

    /**
     * When nothing matches, Room returns an empty list.
     */
    @Query("select * from operations_card where city_id =:cityId")
    fun queryByCityId(cityId: Int): List<OperationsCard>?
}
