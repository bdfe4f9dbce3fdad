package com.oplus.weather.service.provider.model

import android.database.MatrixCursor

/**
 * The one-row cursor served to the widget: its columns follow the order in which
 * OpWeatherInfoWrapperImpl.wrapFromAttendFullWeather appends the values.
 */
class OpWeatherCursor : MatrixCursor(COLUMNS) {

    companion object {
        private val COLUMNS = arrayOf(
            "update_time",
            "city_name",
            "weather_type",
            "current_temp",
            "high_temp",
            "low_temp",
            "weather_desc",
            "temp_unit",
            "city_time_update_time",
            "day_time"
        )
    }

    fun addData(data: ArrayList<String>) {
        addRow(data)
    }
}
