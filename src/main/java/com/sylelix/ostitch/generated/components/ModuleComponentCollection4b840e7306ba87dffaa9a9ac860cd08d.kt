/*
 * Registers QuestionnaireApi under the name "Questionnaire" when init is called; until then,
 * lookups of that name find nothing.
 */
package com.sylelix.ostitch.generated.components

import com.sylelix.ostitch.component.ComponentCollect
import com.oplus.weather.question.QuestionnaireApi

object ModuleComponentCollection4b840e7306ba87dffaa9a9ac860cd08d {

    @JvmStatic
    fun init() {
        ComponentCollect.put("Questionnaire", QuestionnaireApi::class.java)

    }
}
