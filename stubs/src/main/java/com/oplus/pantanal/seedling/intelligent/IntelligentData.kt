// Stand-in for the seedling SDK's IntelligentData: an app event handed to the system's suggestion engine.
package com.oplus.pantanal.seedling.intelligent

import org.json.JSONObject

data class IntelligentData(
    val timestamp: Long,
    val eventCode: Int,
    val event: String,
    val data: JSONObject? = null
)
