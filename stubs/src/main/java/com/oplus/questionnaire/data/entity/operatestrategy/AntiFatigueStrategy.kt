// Stand-in for the questionnaire library's AntiFatigueStrategy: how often a kind of card may be closed or shown
// before it is held back, one row per content type (table antiFatigueStrategy, as AppDatabase's migration makes it).
package com.oplus.questionnaire.data.entity.operatestrategy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "antiFatigueStrategy")
data class AntiFatigueStrategy(
    @PrimaryKey @ColumnInfo(name = "contentTypeId") var contentTypeId: Int,
    @ColumnInfo(name = "antiFatigueStrategyId") var antiFatigueStrategyId: Int,
    /** Closes in a row that hold the card back. */
    @ColumnInfo(name = "closeContinueTimeLimit") var closeContinueTimeLimit: Int,
    /** Closes in 30 days that hold the card back. */
    @ColumnInfo(name = "closeSumTimeLimit") var closeSumTimeLimit: Int,
    /** Days the card stays hidden once held back. */
    @ColumnInfo(name = "invisiblePeriod") var invisiblePeriod: Int
)
