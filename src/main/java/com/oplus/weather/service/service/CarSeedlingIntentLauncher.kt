/*
 * Runs carSeedlingIntentBuilder on Dispatchers.IO and suspends the caller until the intent is
 * built and posted.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 单独的协程任务于调用，生成基座意图
 */
suspend fun carSeedlingIntentLauncher(weather: AttendFullWeather) {
    withContext(Dispatchers.IO) {
        carSeedlingIntentBuilder(weather)
    }
}
