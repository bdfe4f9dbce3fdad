/*
 * Asks the statistics server utility to report the switch setting states.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.StatisticsInternetServerUtils

fun reportSwitchStateOnResume() {
    // 上报开关设置状态
    StatisticsInternetServerUtils.reportSwitchState()
}
