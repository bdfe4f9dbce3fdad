package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Air quality ("aq"), stored as AirQuality.
 */
@Keep
@Parcelize
data class AirQualityBean(
    var expireTime: Long? = null,
    val index: Int? = null,
    val indexLevel: String? = null,
    val pm25: Int? = null,
    val pm10: Int? = null,
    val o3: Int? = null,
    val co: Int? = null,
    val no: Int? = null,
    val no2: Int? = null,
    val so: Int? = null,
    val lead: Int? = null,
    val adLink: String? = null
) : Parcelable
