// Stand-in for the smart engine helper's StartActivityClickEntity: a card click that starts an activity by
// package, action and category, with string extras.
package com.oplus.smartenginehelper.entity

import org.json.JSONObject

class StartActivityClickEntity {
    var packageName: String? = null
    var action: String? = null
    var category: String? = null
    private val params = LinkedHashMap<String, String>()

    fun setParams(key: String, value: String) {
        params[key] = value
    }

    fun toJson(): JSONObject = JSONObject()
        .put("type", "startActivity")
        .put("packageName", packageName)
        .put("action", action)
        .put("category", category)
        .put("params", JSONObject(params as Map<*, *>))
}
