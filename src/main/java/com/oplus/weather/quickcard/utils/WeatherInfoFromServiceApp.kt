/*
 * Fetches weather for the located city once from the weather service SDK and converts it to
 * AttendFullWeather, suspending until a callback arrives. Each call creates its own
 * WeatherServiceApi and gets a summary client from it. requestWeatherSummary then resumes the
 * coroutine from onSuccess with the converted value or from onFail with null. Cancellation, a
 * missing client, success and failure all release the API through the same lock-and-flag check, so
 * api.release() runs at most once.
 */
package com.oplus.weather.quickcard.utils

import android.content.Context
import com.oplus.weather.quickcard.setting.WeatherToAttendFullWeatherConverter
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weatherservicesdk.api.IWeatherNotify
import com.oplus.weatherservicesdk.api.IWeatherSummary
import com.oplus.weatherservicesdk.api.WeatherServiceApi
import com.oplus.weatherservicesdk.data.Weather
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object WeatherInfoFromServiceApp {
    private const val TAG = "convertToAttendFullWeather"
    /**
     * Fixed type codes, passed unchanged to requestWeatherSummary on every call.
     */
    private val requestWeatherType = intArrayOf(1, 2, 4, 5, 6, 7)
    suspend fun handleLocationCityWeatherInfo(context: Context?): AttendFullWeather? =
        suspendCancellableCoroutine { cont ->
            val api = WeatherServiceApi(context)
            // Lock guarding flag; the cancellation handler and the service callbacks can run
            // concurrently, so checking and setting flag must be atomic to keep release from
            // running twice.
            val released = Any()
            var flag = false
            cont.invokeOnCancellation {
                synchronized(released) {
                    if (!flag) {
                        flag = true
                        api.release()
                    }
                }
            }
            // The change listener does nothing; the result comes only from the one-shot request
            // below.
            val weatherSummary = api.weatherSummaryClient(object : IWeatherNotify {
                override fun onChanged() {
                }
            })
            // With no summary client, no callback will ever resume the coroutine, so the code
            // releases the API and resumes with null immediately.
            if (weatherSummary == null) {
                synchronized(released) {
                    if (!flag) {
                        flag = true
                        api.release()
                    }
                }
                cont.resume(null);
                return@suspendCancellableCoroutine
            }
            weatherSummary.requestWeatherSummary(object : IWeatherSummary.IResult {
                override fun onSuccess(weatherInfo: Weather?) {
                    DebugLog.d(
                        TAG,
                        "requestLocationCityWeatherFromWeatherService onSuccess ${weatherInfo == null}"
                    )
                    val convertToAttendFullWeather =
                        WeatherToAttendFullWeatherConverter.convertToAttendFullWeather(weatherInfo)
                    // The isActive check skips resuming after cancellation or an earlier resume,
                    // because resuming an already-resumed continuation throws; release still runs
                    // afterwards.
                    if (cont.isActive) {
                        cont.resume(convertToAttendFullWeather)
                    }
                    synchronized(released) {
                        if (!flag) {
                            flag = true
                            api.release()
                        }
                    }
                }

                // Failure yields null, the same result as a missing client, and the message is
                // only logged.
                override fun onFail(errorMessage: String?) {
                    DebugLog.d(
                        TAG,
                        "requestLocationCityWeatherFromWeatherService onFail $errorMessage"
                    )
                    if (cont.isActive) {
                        cont.resume(null)
                    }
                    synchronized(released) {
                        if (!flag) {
                            flag = true
                            api.release()
                        }
                    }
                }
            }, requestWeatherType, context?.packageName)
        }
}
