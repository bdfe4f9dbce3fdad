/*
 * Room DAO for operations_card_ad. It inserts with replace-on-conflict, reads all rows or one by
 * city_code, and empties the table.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.weather.service.room.entities.OperationsCardAd

@Dao
interface OperationsCardAdDao {
    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(operationsCardAd: OperationsCardAd): Long

    @Query("select * from operations_card_ad")
    fun queryAll(): List<OperationsCardAd>

    @Query("DELETE FROM operations_card_ad")
    fun deleteAll()

    /**
     * Returns null when no ad is stored for the code.
     */
    @Query("SELECT * FROM operations_card_ad WHERE city_code = :cityCode")
    fun queryByCityCode(cityCode: String): OperationsCardAd?
}
