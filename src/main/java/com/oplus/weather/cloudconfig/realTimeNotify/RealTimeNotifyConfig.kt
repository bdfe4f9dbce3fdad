package com.oplus.weather.cloudconfig.realTimeNotify

/**
 * Defaults: one show per one-day interval, observed over seven days.
 */
data class RealTimeNotifyConfig(
    /**
     * 间隔天数
     */
    val internalDay:Int = 1,
    /**
     * 间隔天数内显示次数
     */
    val internalDayShowCount: Int = 1,
    /**
     * 监听时间
     */
    val observeDay: Int = 7,

    /**
     * notification ui 更新频率
     */
    val notificationUiUpdateInternal: Int = 10,

    /**
     * notification 数据 更新频率
     */
    val notificationDataUpdateInternal: Int = 30,
)
