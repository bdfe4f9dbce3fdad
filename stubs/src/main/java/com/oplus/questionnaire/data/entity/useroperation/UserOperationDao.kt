// Stand-in for the questionnaire library's UserOperationDao: the user's closes and taps on the cards.
package com.oplus.questionnaire.data.entity.useroperation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface UserOperationDao {
    @Insert
    fun insertUserOperation(userOperation: UserOperation)

    /** Operations of one type on one content type since the given time, oldest first. */
    @Query("SELECT * FROM userOperation WHERE contentType = :contentType AND operationType = :operationType AND timestamp >= :since ORDER BY timestamp")
    fun querySpecificOperationInSpecificTimeAgo(contentType: Int, operationType: Int, since: Long): List<UserOperation>?

    /** Every operation on one content type since the given time, oldest first. */
    @Query("SELECT * FROM userOperation WHERE contentType = :contentType AND timestamp >= :since ORDER BY timestamp")
    fun queryAllOperationInSpecificTimeAgo(contentType: Int, since: Long): List<UserOperation>?
}
