// Stand-in for the seedling SDK's SeedlingIntent: a request to the host to start or end a seedling card for an action.
package com.oplus.pantanal.seedling.bean

import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import org.json.JSONObject

data class SeedlingIntent(
    val timestamp: Long,
    val action: String,
    val flag: SeedlingIntentFlagEnum,
    val extra: JSONObject? = null,
    val data: JSONObject? = null,
    val options: SeedlingCardOptions? = null
)
