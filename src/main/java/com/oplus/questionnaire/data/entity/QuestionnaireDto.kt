/*
 * Converts a server response into a list of Questionnaire records, one per service-content entry,
 * in the entries' order. Each record takes the module id and timestamp from the shared data. Its
 * sort and type come from the two helper methods, which read the entry's content through
 * mapperContent and fall back to -1 or 0 when that gives null.
 */
package com.oplus.questionnaire.data.entity

import androidx.annotation.VisibleForTesting
import com.google.gson.annotations.SerializedName
import com.oplus.questionnaire.utils.LogUtil

@Suppress("unused")
data class QuestionnaireDto(
    @SerializedName("code") var code: Int,
    @SerializedName("data") var data: Data?,
    @SerializedName("message") var message: String
) {
    /**
     * 将问卷信息List<ServiceContentsInfo>转换成Questionnaire数据。
     * 先取Data数据，再遍历全部ServiceContentsInfo。
     * ServiceContentsInfo处理为对应的Questionnaire数据。
     * @return List<Questionnaire>
     */
    fun mapperToQuestionnaireEntity(): List<Questionnaire> {
        val questionnaireEntityList = mutableListOf<Questionnaire>()

        LogUtil.d("QuestionnaireDto", "data -> $data")

        // A null data gives an empty list, not an error.
        data?.apply {
            for (i in this.serviceContentsInfos.indices) {
                // Each entry's content goes through mapperContent twice, once in each helper.
                val questionnaireEntity = Questionnaire(
                    serviceId = this.serviceContentsInfos[i].serviceId,
                    moduleId = this.moduleId,
                    timestamp = this.timestamp,
                    version = this.serviceContentsInfos[i].version,
                    sort = getSortFromContent(serviceContentsInfos[i]),
                    content = this.serviceContentsInfos[i].content,
                    type = getTypeFromContent(serviceContentsInfos[i])
                )
                questionnaireEntityList.add(questionnaireEntity)
            }
        }

        return questionnaireEntityList
    }

    /**
     * 根据ServiceContentsInfo，获取优先级sort字段。
     * @param contentInfo ServiceContentsInfo实体类
     * @return Int sort字段，默认为-1
     */
    @VisibleForTesting
    fun getSortFromContent(contentInfo: ServiceContentsInfo): Int {
        // Stays -1 when the content is null or has no operate positions.
        var sort = -1
        val content = contentInfo.mapperContent()
        content?.apply {
            val operatePositions = content.operatePositions
            if (operatePositions.isNotEmpty()) {
                // Only the first position counts, so positions with sort 5 then 2 give 5.
                sort = operatePositions[0].sort
            }
        }

        return sort
    }

    /**
     * 根据ServiceContentsInfo，获取问卷样式contentTypeId字段。
     * @param contentInfo ServiceContentsInfo实体类
     * @return Int contentTypeId字段，默认为0
     */
    @VisibleForTesting
    fun getTypeFromContent(contentInfo: ServiceContentsInfo): Int {
        // Stays 0 only when mapperContent gives null.
        var type = 0
        val content = contentInfo.mapperContent()
        content?.apply {
            type = content.contentTypeId
        }

        return type
    }
}
