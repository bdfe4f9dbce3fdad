/*
 * Carries a compact weather snapshot that Gson fills from the JSON keys named in each
 * SerializedName, and that moves between Android components through the Parcelable code Parcelize
 * generates.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops shrinking from renaming the fields Gson reads by reflection. The alerts and tips keys
 * fill alertLight and weatherTipsResults. The empty-list default applies only to Kotlin callers,
 * so a parsed alertLight can still be null.
 */
@Keep
@Parcelize
data class WeatherLightBean(
    @SerializedName("expireTime")
    val expireTime: Long?,
    @SerializedName("weatherCode")
    val weatherCode: Int?,
    @SerializedName("temp")
    val temp: Double?,
    @SerializedName("nightTemp")
    val nightTemp: Double?,
    @SerializedName("dayTemp")
    val dayTemp: Double?,
    @SerializedName("sunriseTime")
    val sunriseTime: Long?,
    @SerializedName("sunsetTime")
    val sunsetTime: Long?,
    @SerializedName("aqiLevel")
    val aqiLevel: Int?,
    @SerializedName("alerts")
    val alertLight: List<AlertLightBean>? = ArrayList(), //灾害预警，默认空
    @SerializedName("tips")
    val weatherTipsResults: List<WeatherTipsResult>?
) : Parcelable
