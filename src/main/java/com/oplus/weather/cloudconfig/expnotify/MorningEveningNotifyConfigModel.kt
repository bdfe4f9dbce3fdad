/*
 * Immutable morning and evening notification settings: start and end times for each window, three
 * Int coverage fields, not-supported area, country and model lists, covered brands, and item lists
 * for each window.
 */
package com.oplus.weather.cloudconfig.expnotify

import androidx.annotation.Keep

@Keep
data class MorningEveningNotifyConfigModel(
    val morningStartTime: Int,
    val morningEndTime: Int,
    val eveningStartTime: Int,
    val eveningEndTime: Int,
    val coveringAreas: Int,
    val coveringCountries: Int,
    val coveredModels: Int,
    val coveringNotSupportedAreas: List<String>,
    val coveringNotSupportedCountries: List<String>,
    val coveredNotSupportedModels: List<String>,
    val coveredBrands: List<String>,
    val notifyMorningConfig: List<NotifyTimeConfigItem>,
    val notifyEveningConfig: List<NotifyTimeConfigItem>
)
