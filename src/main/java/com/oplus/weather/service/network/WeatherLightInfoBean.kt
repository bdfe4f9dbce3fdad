/*
 * Wraps the lightWeatherDataVO JSON object as a WeatherLightBean on top of WeatherInfoBaseBean,
 * left null when the response omits it.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class WeatherLightInfoBean(
    @SerializedName("lightWeatherDataVO")
    val weatherLight: WeatherLightBean?
) : WeatherInfoBaseBean(), Parcelable
