/*
 * Holds the values attached to a real-time notification click, with defaults for the notice id
 * name and a realTime_remind type.
 */
package com.oplus.weather.setting.realtimeAlert.notify

data class RealTimeNotificationClickData(
    val noticeIdName: String = "real_time_notification_id",
    val cityId: Int = 0,
    val locationKey: String = "",
    val adLink: String? = null,
    val clickType: String = "3",
    val loopData: String? = null,
    val loopDataId: String? ="",
    val notifyType: String = "realTime_remind"
)
