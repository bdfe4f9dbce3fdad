/*
 * Holds one weather summary response parsed by Gson, where each @SerializedName maps a short JSON
 * key to a section of the summary. @Parcelize generates the Parcelable code, so the whole bean can
 * be written into a Bundle or Intent.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class WeatherSummaryBean(
    @SerializedName("obw")
    val observeBean: ObserveBean?,
    @SerializedName("dfw")
    val dailyForecast: DailyForecastInfoBean?,
    @SerializedName("hfw")
    val hourlyForecast: HourlyForecastInfoBean?,
    @SerializedName("aq")
    val airQuality: AirQualityBean?,
    @SerializedName("alert")
    val alertWeather: AlertWeatherBean?,
    @SerializedName("index")
    val lifeIndex: LifeIndexInfoBean?,
    @SerializedName("shortRain")
    val rainfall: RainfallBean?,
    @SerializedName("hotspotCarousel")
    val hotspotCarouselSummary: HotspotCarouselSummaryBean?,
    val dataSource: Int?,
    @SerializedName("information")
    val informationWeatherBean: InformationWeatherBean?,
    @SerializedName("tips")
    val weatherTipsResults: List<WeatherTipsResult>?,
    @SerializedName("minutely")
    val minutelyRain: MinutelyRainBean?
) : Parcelable
