/*
 * Sends weather text to text-to-speech with the application context, the item's city code and the
 * given time type.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.view.itemview.TodayWeatherItem
import com.oplus.weather.tts.WeatherTtsManager

/**
 * 播放文字合成音频
 */
suspend fun playAudio(weatherInfo: String, item: TodayWeatherItem, timeType: Int) {
    val context = WeatherApplication.getAppContext()
    val cityCode = item.cityCode
    WeatherTtsManager.textToSpeech(context, weatherInfo, cityCode, timeType)
}
