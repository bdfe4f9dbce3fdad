/*
 * Carries what a real-time weather notification shows: a title, a weather icon and message, an
 * optional rain bitmap, loop area data and an optional error type.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.graphics.Bitmap

data class RealTimeNotificationData(
    val title: String? = "",
    var weatherIconResId: Int = 0,
    var weatherMsg: String? = "",
    var rainBitmap: Bitmap? = null,
    var bitmapRainType: Int = 1,
    var loopAreaData: ArrayList<RealTimeNotificationLoopData>? = null,
    val hourlyAdLink: String? = null,
    var cityId: Int = 0,
    val errorType: Int? = null
)
