/*
 * Immutable settings for one live notification: name, tip text, Int frequency limit, and area,
 * country, model and brand exclusions.
 */
package com.oplus.weather.cloudconfig.expnotify

import androidx.annotation.Keep

@Keep
data class NotifyLiveConfigItem(
    val notifyName: String,
    val tips: String,
    val notifyFreqLimit: Int,
    val excludeArea: List<String>,
    val excludeCountries: List<String>,
    val excludeModel: List<String>,
    val excludeBrands: List<String>
)
