/*
 * Carries one day's labels, weather icon and type, temperature range, today flag and rain text.
 */
package com.oplus.weather.widget

data class DailyChartPoint(
    val weekLabel: String,
    val dateLabel: String,
    val weatherIconResId: Int,
    val weatherType: String?,
    val maxTemp: Int,
    val minTemp: Int,
    val isToday: Boolean = false,
    val rainProbability: String = ""
)
