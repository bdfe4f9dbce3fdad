package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Current conditions ("obw"), stored as ObserveWeather.
 */
@Keep
@Parcelize
data class ObserveBean(
    var expireTime: Long? = null,
    val temp: Double? = null,
    val bodyTemp: Double? = null,
    val humidity: Int? = null,
    val todayDate: Long? = null,
    val weatherCode: Int? = null,
    val weatherIcon: Int? = null,
    val weatherDesc: String? = null,
    val pressure: Float? = null,
    val uvIndex: Int? = null,
    val visibility: Int? = null,
    val windPower: Int? = null,
    val windSpeed: Int? = null,
    val windDegree: Int? = null,
    val forecastTime: String? = null,
    val localWeatherCode: String? = null,
    val adLink: String? = null
) : Parcelable
