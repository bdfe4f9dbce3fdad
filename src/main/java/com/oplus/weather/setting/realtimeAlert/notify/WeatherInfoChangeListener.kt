/*
 * Registers an observer of weather data updates for the whole process lifetime, posting the
 * registration to the main thread. Each change is passed first to the real-time notification
 * manager and then to the today-weather widget manager.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import androidx.lifecycle.ProcessLifecycleOwner
import com.oplus.weather.WeatherApplication
import com.oplus.weather.appWidget.TodayWeatherWidgetManager
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog

object WeatherInfoChangeListener {

    @JvmStatic
    fun listenWeatherInfoChange() {
        val handler = WeatherApplication.getMainHandler()
        // With no main handler, nothing is posted and no observer is registered.
        handler?.post {
            WeatherUpdateDataNotifyUtils.addObserver(ProcessLifecycleOwner.get(),
                0, true) {
                DebugLog.d("WeatherInfoChangeListener", "weather info changed")
                // 监听天气信息变化
                RealTimeNotificationManager.getInstance().doOnWeatherInfoChanged(it)
                TodayWeatherWidgetManager.getInstance().doOnWeatherInfoChanged(it)
            }
        }
    }
}
