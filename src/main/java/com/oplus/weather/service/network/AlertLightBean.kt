/*
 * Parcelable holder for one alert's title, text, level, key and link; event type and publish time
 * default to null and stay mutable.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AlertLightBean(
    val alertTitle: String?,
    val alertText: String?,
    val alertLevel: Int?,
    val alertKey: String?,
    val adLink: String?,
    var eventWeatherType: String? = null,
    var pubTime: Long? = null
) : Parcelable
