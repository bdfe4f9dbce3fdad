/*
 * A plain mutable carrier of app identity and timestamp fields for a strategy request.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

data class AntiFatigueStrategyRequestBodyEntity(
    var moduleId: String,
    var appPkgName: String,
    var appName: String,
    var appVersion: String,
    var appVersionCode: Int,
    var timestamp: String
)
