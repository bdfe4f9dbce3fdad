/*
 * Turns stored questionnaires into UI items tagged with their service id. Each item's content
 * string is parsed, and only results whose materialType is 1 or 3 are kept, in input order.
 */
package com.oplus.questionnaire.data.mapper

import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId

class Mapper2QuestionnaireUiData :
    Mapper<List<Questionnaire>, List<QuestionnaireUiDataWithServiceId>> {
    override fun map(input: List<Questionnaire>): List<QuestionnaireUiDataWithServiceId> {
        val outputList: MutableList<QuestionnaireUiDataWithServiceId> = mutableListOf()
        input.forEach { item ->
            val serviceId = item.serviceId
            // A null or unparsable content yields null here, so that questionnaire is skipped and
            // the rest of the list is still mapped.
            QuestionnaireCardContentParser.parse(item.content)?.let {
                when (it.materialType) {
                    1,
                    3 -> {
                        outputList.add(QuestionnaireUiDataWithServiceId(serviceId, it))
                    }
                }
            }
        }
        return outputList
    }
}
