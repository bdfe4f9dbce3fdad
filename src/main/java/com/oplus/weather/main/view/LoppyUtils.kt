package com.oplus.weather.main.view

import android.text.format.DateUtils
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.StatisticsInternetServerUtils

/**
 * Sends the daily state report once per calendar day, on the first weather data update of the
 * day.
 */
internal object LoppyUtils {
    private const val KEY_LAST_DAILY_REPORT_TIME = "key_last_daily_data_report_time"

    fun reportDataDaily() {
        val context = WeatherApplication.getAppContext()
        val lastReportTime = SharedPreferenceManager.getLong(context, KEY_LAST_DAILY_REPORT_TIME, 0L)
        if (DateUtils.isToday(lastReportTime)) {
            return
        }
        SharedPreferenceManager.putValue(context, KEY_LAST_DAILY_REPORT_TIME, System.currentTimeMillis())
        StatisticsInternetServerUtils.reportSwitchState()
    }
}
