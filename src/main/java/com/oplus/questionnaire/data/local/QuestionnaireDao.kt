package com.oplus.questionnaire.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.Questionnaire
import kotlinx.coroutines.flow.Flow

/**
 * Both "need to show" queries order by sort ascending, then newest timestamp first. The Flow
 * variant keeps only the rows tied at the lowest sort. REPLACE overwrites any row with the same
 * primary key. An empty list passed to deleteQuestionnaireNotInServiceIdList matches every row, so
 * all rows are deleted.
 */
@Dao
interface QuestionnaireDao {
    /**
     * Insert Questionnaire List.
     * Replace exist item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestionnaireList(questionnaireList: List<Questionnaire>): LongArray

    /**
     * Get questionnaires need to show for user.
     */
    @Query("SELECT * FROM questionnaires ORDER BY sort, timestamp DESC")
    fun getQuestionnaireNeedToShow(): List<Questionnaire>

    /**
     * Get questionnaires need to show for user in flow wrapper.
     */
    @Query("SELECT * FROM questionnaires WHERE sort = (SELECT MIN(sort) FROM questionnaires) ORDER BY timestamp DESC")
    fun getQuestionnaireNeedToShowFlow(): Flow<ArrayList<Questionnaire>>

    /**
     * Get Questionnaire count in flow wrapper.
     */
    @Query("SELECT count(*) as count FROM questionnaires")
    fun getQuestionnaireCountFlow(): Flow<Int>

    /**
     * Delete Questionnaire by serviceId.
     */
    @Query("DELETE FROM questionnaires WHERE serviceId = :serviceId")
    fun deleteQuestionnaireByServiceId(serviceId: Int)

    /**
     * Delete all questionnaire.
     */
    @Query("DELETE FROM questionnaires")
    fun deleteAllQuestionnaire()

    /**
     * Delete all questionnaire item not in the [servicesIdList].
     */
    @Query("DELETE FROM questionnaires WHERE serviceId NOT IN (:servicesIdList)")
    fun deleteQuestionnaireNotInServiceIdList(servicesIdList: List<Int>)
}
