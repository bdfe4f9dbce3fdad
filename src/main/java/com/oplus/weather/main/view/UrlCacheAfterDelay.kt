/*
 * Waits three seconds, then calls urlCache, and logs any failure instead of rethrowing it.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.delay

internal suspend fun WeatherFragment.urlCacheAfterDelay() = runCatching {
    delay(3000L)
    urlCache()
}.onFailure {
    DebugLog.e("WeatherFragment", "call urlCache error: ${it.message}")
}
