// Stand-in for the smart engine helper's DSLCoder: collects a card's data and click actions, by view id, as
// the JSON the card engine reads.
package com.oplus.smartenginehelper.dsl

import com.oplus.smartenginehelper.entity.StartActivityClickEntity
import org.json.JSONObject

class DSLCoder(val widgetCode: String) {
    private val views = JSONObject()

    private fun view(id: String): JSONObject = views.optJSONObject(id) ?: JSONObject().also { views.put(id, it) }

    fun setCustomData(id: String, key: String, value: Any?) {
        view(id).put(key, value ?: JSONObject.NULL)
    }

    fun setOnClick(id: String, entity: StartActivityClickEntity) {
        view(id).put("onClick", entity.toJson())
    }

    fun toJson(): String = JSONObject().put("widgetCode", widgetCode).put("views", views).toString()
}
