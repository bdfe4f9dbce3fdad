/*
 * Records a statistics event for a successful car weather update, then hands the weather to
 * WeatherDataSeedlingIntentLogic, which assembles and posts the seedling intent.
 */
package com.oplus.weather.service.service

import com.oplus.weather.seedlingcard.logic.WeatherDataSeedlingIntentLogic
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingCarUtils
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

/**
 * 生成基座意图，推送数据
 * weather : 通过locationKey检索到的当前的城市数据库中的AttendFullWeather
 */
suspend fun carSeedlingIntentBuilder(weather: AttendFullWeather) {
    // Logged before assembly starts, so the event is recorded even if assembly fails.
    StatisticsSeedlingCarUtils.statisticsUpdateWeatherEvent("car update weather success,next build metis intent.")
    val logic = WeatherDataSeedlingIntentLogic()
    logic.assemblePostWeatherDataSeedlingIntent(weather, true)
}
