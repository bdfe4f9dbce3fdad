/*
 * Room DAO for PrivacyCollectInfo records. It inserts and deletes them singly or as lists, purges
 * rows older than a cutoff, and reads one collection_type within a time window.
 */
package com.oplus.weather.service.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.oplus.weather.service.room.entities.PrivacyCollectInfo

@Dao
interface PrivacyCollectDao {
    /**
     * With no conflict strategy, a duplicate key aborts the insert with an exception. The returned
     * ids follow the argument order.
     */
    @Insert
    fun insert(vararg collectionData: PrivacyCollectInfo): LongArray

    @Insert
    fun insertList(collectionDataList: List<PrivacyCollectInfo>): LongArray

    @Delete
    fun delete(vararg collectionData: PrivacyCollectInfo): Int

    @Delete
    fun deleteList(collectionDataList: List<PrivacyCollectInfo>): Int

    /**
     * The comparison is strict, so a row stamped exactly at expiredTime is kept. The method
     * returns the count removed.
     */
    @Query("DELETE FROM PrivacyCollectInfo WHERE collection_time < :expiredTime")
    fun deleteOverdueData(expiredTime: Long): Int

    /**
     * The window is half-open, [startTime, endTime). For example, with 100 and 200 it includes
     * time 100 but excludes 200.
     */
    @Query("SELECT * FROM PrivacyCollectInfo WHERE collection_type = :collectionType AND collection_time < :endTime AND collection_time >= :startTime")
    fun getCollectionDataByTypeAndTime(collectionType: Int, startTime: Long, endTime: Long): MutableList<PrivacyCollectInfo>
}
