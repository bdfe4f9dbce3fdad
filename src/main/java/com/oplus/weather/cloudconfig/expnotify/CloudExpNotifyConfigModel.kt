/*
 * Immutable top-level exp-notify configuration: a version plus the observe and morning/evening
 * settings.
 */
package com.oplus.weather.cloudconfig.expnotify

import androidx.annotation.Keep

@Keep
data class CloudExpNotifyConfigModel(
    val version: Int = 0,
    val observeNotifyConfig: ObserveNotifyConfigModel,
    val morningEveningNotifyConfigModel: MorningEveningNotifyConfigModel
)
