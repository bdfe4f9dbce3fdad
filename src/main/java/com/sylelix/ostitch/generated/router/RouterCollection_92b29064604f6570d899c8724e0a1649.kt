package com.sylelix.ostitch.generated.router

import com.sylelix.ostitch.annotation.pagerouter.Router
import com.sylelix.ostitch.pagerouter.RouterCenter
import com.sylelix.ostitch.pagerouter.model.RouterMeta

public object RouterCollection_92b29064604f6570d899c8724e0a1649 {
    @JvmStatic
    public fun init() {
        // Registered under Router, so this key goes into the normal map. Registering the same key
        // again replaces the entry.
        RouterCenter.add(Router::class.java, RouterMeta("router://activity_questionnaire_h5", "com.oplus.questionnaire.QuestionnaireActivity"))
    }
}
