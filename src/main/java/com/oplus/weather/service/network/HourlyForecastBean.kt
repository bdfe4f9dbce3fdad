package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * One hour of the hourly forecast ("hfw"), stored as HourlyForecastWeather.
 */
@Keep
@Parcelize
data class HourlyForecastBean(
    val hourth: Int? = null,
    val time: Long? = null,
    val weatherCode: Int? = null,
    val weatherDesc: String? = null,
    val temp: Double? = null,
    val rainProbability: Int? = null,
    val windDegrees: Int? = null,
    val windSpeed: Int? = null,
    val weatherIcon: Int? = null,
    val relativeHumidity: Int? = null,
    val localWeatherCode: Int? = null,
    val precipitationProbability: Int? = null,
    val rainPrecipitation: Float? = null,
    val snowPrecipitation: Float? = null,
    val uvIndex: Int? = null
) : Parcelable
