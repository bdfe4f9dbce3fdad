// Stand-in for the questionnaire library's IgnoredServiceDao: the services the user has answered or set aside.
package com.oplus.questionnaire.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.IgnoredRecord

@Dao
interface IgnoredServiceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIgnoredService(ignoredRecord: IgnoredRecord)

    @Query("SELECT * FROM ignoredRecord WHERE serviceId = :serviceId")
    fun getIgnoredServiceByServiceId(serviceId: Int): List<IgnoredRecord>
}
