/*
 * Holds one questionnaire content item with its attributes kept as a JSON string, and turns it
 * into UI data by decoding that string into QuestionnaireAttributesData.
 */
package com.oplus.questionnaire.data.entity

import com.google.gson.Gson

data class QuestionnaireContentData(
    val antifatigueExposureMax: Int,
    val attributes: String,
    val contentTypeId: Int,
    val desc: Map<String, String>,
    val operatePositions: List<OperatePosition>,
    val picUrl: String,
    val title: Map<String, String>,
    val materialType: Int,
) {

    /**
     * Every other field is copied unchanged; each call creates a new Gson and parses again, and
     * malformed JSON makes fromJson throw JsonSyntaxException.
     */
    fun mapperToUiData(): QuestionnaireUiData {
        return QuestionnaireUiData(
            antifatigueExposureMax = antifatigueExposureMax,
            attributes = Gson().fromJson(
                attributes,
                QuestionnaireAttributesData::class.java
            ),
            contentTypeId = contentTypeId,
            desc = desc,
            operatePositions = operatePositions,
            picUrl = picUrl,
            title = title,
            materialType = materialType,
        )
    }
}
