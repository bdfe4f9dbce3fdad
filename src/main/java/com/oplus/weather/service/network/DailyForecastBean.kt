package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * One day of the daily forecast ("dfw"), stored as DailyForecastWeather.
 */
@Keep
@Parcelize
data class DailyForecastBean(
    val dayCode: Int? = null,
    val time: Long? = null,
    val nightCode: Int? = null,
    val tempMax: Double? = null,
    val tempMin: Double? = null,
    val sunriseTime: Long? = null,
    val sunSetTime: Long? = null,
    val dayWindDegree: Int? = null,
    val nightWindDegree: Int? = null,
    val dayWindSpeed: Int? = null,
    val dayWindPower: Int? = null,
    val nightWindSpeed: Int? = null,
    val nightWindPower: Int? = null,
    val dayWeatherDesc: String? = null,
    val nightWeatherDesc: String? = null,
    val dayLocalWeatherCode: Int? = null,
    val nightLocalWeatherCode: Int? = null,
    val dayIcon: Int? = null,
    val nightIcon: Int? = null,
    val precipitationProbability: Int? = null,
    val moonPhaseCode: String? = null,
    val moonPhase: String? = null,
    val moonriseTime: Long? = null,
    val moonsetTime: Long? = null
) : Parcelable
