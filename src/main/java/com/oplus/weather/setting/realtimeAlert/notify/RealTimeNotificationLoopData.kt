package com.oplus.weather.setting.realtimeAlert.notify

/**
 * 实时预警信息
 * @property iconResId Int
 * @property content String
 * @property link String?
 * @property weight Int?
 * @property type Int
 * @property loopNoticeId String
 */
data class RealTimeNotificationLoopData(
    val iconResId: Int,
    val content: String,
    val link: String? = "",
    var weight: Int? = 0,
    val type: Int,
    val loopNoticeId: String,
)
