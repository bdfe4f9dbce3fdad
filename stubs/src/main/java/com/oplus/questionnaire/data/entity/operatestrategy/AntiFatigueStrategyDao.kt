// Stand-in for the questionnaire library's AntiFatigueStrategyDao: the strategies kept from the last sync.
package com.oplus.questionnaire.data.entity.operatestrategy

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AntiFatigueStrategyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAntiFatigueStrategy(strategyList: List<AntiFatigueStrategy>)

    @Query("SELECT * FROM antiFatigueStrategy")
    fun getAllAntiFatigueStrategy(): List<AntiFatigueStrategy>

    @Query("SELECT * FROM antiFatigueStrategy WHERE contentTypeId = :contentTypeId")
    fun getAntiFatigueStrategyByContentType(contentTypeId: Int): AntiFatigueStrategy?

    @Query("DELETE FROM antiFatigueStrategy")
    fun clearAntiFatigueStrategy()
}
