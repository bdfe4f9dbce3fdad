/*
 * Looks up the current located city and its full weather on the caller's dispatcher, then switches
 * to the main thread to post one notification. In the evening reminder period, with
 * MorningReminder enabled, it shows the evening tip, which receives the city and its weather even
 * when they are null. Otherwise, without location permission, it shows the app name. With
 * permission, it shows a title built from today's temperature range and a weather icon. When
 * permission is granted but no forecast is available, nothing is posted.
 */
package com.oplus.weather.utils

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.model.getWeatherTypeIcon
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.service.NotificationUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.transformToCityInfoLocal
import com.oplus.weather.service.room.entities.IAttendCity

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendEmptyNotificationTask(
    isLocationGranted: Boolean
) {
    //获取当前定位城市天气
    val context = WeatherApplication.getAppContext()
    val currentCity: IAttendCity? = WeatherDataRepository.getInstance()
        .getLocationCity()
    var cityWeatherWrapper : WeatherWrapper? = null
    // Runs only when a located city exists and converts to local city info; otherwise the wrapper
    // stays null and later branches see no weather.
    currentCity?.transformToCityInfoLocal()?.run {
        //获取详细天气信息
        cityWeatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
            this.id,
            this.cityCurrentTime,
            this.cityTimezone,
            false
        )
    }

    // Only the notification work runs on the main thread; the repository queries above stay on
    // whatever dispatcher called this suspend function.
    withContext(Dispatchers.Main) {
        if (NotificationUtils.isInEveningRemindPeriod() && MorningReminder.ENABLE) {
            // 发送晚间天气通知
            WeatherNotificationManager.showEveningEmptyTips(
                context,
                isLocationGranted,
                cityWeatherWrapper,
                currentCity
            )
        } else {
            val clickToMore = context.getString(R.string.local_notification_click_to_more)
            if (!isLocationGranted) {
                val appName = context.getString(R.string.app_name)
                WeatherNotificationManager.showEmptyNotification(
                    appName, clickToMore, 0
                )
            } else {
                // A null wrapper or an empty forecast list skips the notification entirely in this
                // branch.
                cityWeatherWrapper?.takeIf { !it.futures.isNullOrEmpty() }?.let {
                    // 发送带天气信息的通知
                    val low = it.futures?.get(0)?.nightTemplate.toString().replace("-", "–")
                    val high =
                        it.futures?.get(0)?.dayTemplate.toString().replace("-", "–")
                    // Fixed to true, so the icon is always the daytime variant.
                    val isDay = true
                    val weatherType: Int? = it.futures?.get(0)?.dayWeatherId
                    // For example, low "–3" and high "5" give "–3°~5°" in local digits, followed
                    // by the lowercased day weather text.
                    val tempRange =
                        LocalUtils.convertNumberToLocal("$low°~$high°") +
                                it.futures?.get(0)?.dayWeather?.lowercase(Locale.ROOT)
                    // A missing weather id falls back to 0 for the icon lookup.
                    val weatherIcon = getWeatherTypeIcon(weatherType ?: 0, isDay, false, false)
                    val emptyTitle = context.getString(
                        R.string.local_notification_title_, currentCity?.cityName, tempRange
                    )
                    WeatherNotificationManager.showEmptyNotification(
                        emptyTitle, clickToMore, 0, weatherIcon
                    )
                }
            }
        }
    }
}
