/*
 * Posts content-change notifications on weather provider URIs so registered observers reload. The
 * observe and daily URI pair is chosen by city type, and the widget refresh runs afterwards. The
 * single-URI helpers each notify one URI. Every path goes through notifyUris, which notifies in
 * one batch on Android R and later and per URI on older releases, and logs failures instead of
 * throwing them.
 */
package com.oplus.weather.service.provider

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.utils.DebugLog
import kotlin.jvm.JvmStatic

object UriUtils {
    private const val TAG = "UriUtils"
    /**
     * Sets bits 15 and 0, giving 32768 | 1 = 32769. It is passed as the notifyChange flags
     * argument, hence the WrongConstant suppression below.
     */
    private const val NOTIFY_NO_DELAY = 1 shl 15 or (1 shl 0)

    /**
     * cityType 0, 1 and 2 select the location, resident and attend URI pairs. Any other value
     * notifies no pair but still triggers the widget refresh.
     */
    @JvmStatic
    fun notifyWeatherInfoChanged(cityType: Int) {
        when (cityType) {
            0 -> {
                notifyUris(
                    listOf(
                        WeatherUri.LOCATION_OBSERVE_WEATHER_URI,
                        WeatherUri.LOCATION_DAILY_WEATHER_URI
                    )
                )
            }
            1 -> {
                notifyUris(
                    listOf(
                        WeatherUri.RESIDENT_OBSERVE_WEATHER_URI,
                        WeatherUri.RESIDENT_DAILY_WEATHER_URI
                    )
                )
            }
            2 -> {
                notifyUris(
                    listOf(
                        WeatherUri.ATTEND_OBSERVE_WEATHER_URI,
                        WeatherUri.ATTEND_DAILY_WEATHER_URI
                    )
                )
            }
        }
        // Runs for every cityType, including values that match no branch.
        notifyOpWidgetWeatherDataChange()
    }

    @JvmStatic
    fun notifyAttendCityChanged() {
        notifyUris(
            listOf(
                WeatherUri.ALL_ATTEND_CITY_URI
            )
        )
    }

    @JvmStatic
    fun notifyAttendCityChangedWeatherService() {
        notifyUris(
            listOf(
                SyncDataToWeatherService.ATTEND_CITY_URI
            )
        )
    }

    @JvmStatic
    fun notifyAttendCityChangedWeatherServiceValbeRen() {
        notifyUris(
            listOf(
                SyncDataToWeatherService.ATTEND_CITY_VALBEREN_URI
            )
        )
    }

    @JvmStatic
    fun notifyResidentCityChanged() {
        notifyUris(
            listOf(
                WeatherUri.RESIDENT_CITY_URI
            )
        )
    }

    @JvmStatic
    fun notifyLocationCityChanged() {
        notifyUris(
            listOf(
                WeatherUri.LOCATION_CITY_URI
            )
        )
    }

    @JvmStatic
    fun notifyOpWidgetWeatherDataChange() {
        // Covers both the URI notification and the broadcast, so a failure in either is only
        // logged at debug level.
        runCatching {
            notifyUris(
                listOf(
                    WeatherDataStore.OP_CONTENT_URI
                )
            )
            val intent = Intent("net.oneplus.weather.receiver.update")
            // Limits the broadcast to that single package.
            intent.setPackage("net.oneplus.widget")
            WeatherApplication.getAppContext().sendBroadcast(intent)
        }.onFailure {
            DebugLog.d(TAG, "notifyOpWidgetWeatherDataChange: ${it.message}")
        }
    }

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun notifyUris(uris: List<Uri>) {
        val resolver: ContentResolver? = WeatherApplication.getAppContext().contentResolver
        DebugLog.d(TAG, "notifyUris uris ${uris.size} exits contentResolver ${null != resolver}")
        DebugLog.d(TAG, "notifyUris uris $uris")

        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The collection overload of notifyChange exists only from API 30. Older releases
                // loop per URI. A null resolver silently notifies nothing.
                resolver?.notifyChange(uris, null, NOTIFY_NO_DELAY)
            } else {
                uris.forEach {
                    resolver?.notifyChange(it, null, NOTIFY_NO_DELAY)
                }
            }
        }.onFailure {
            DebugLog.e(TAG, "notifyUris error:${it.message}")
        }
    }
}
