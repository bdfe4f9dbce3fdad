package com.oplus.weather.uiconfig

data class DayChartStyleConfigVO(
    // "isOn": true 或 "isOn": false
    val isOn: Boolean = true,
    // "firstChartStyle": "lineChart"
    val firstChartStyle: String? = "lineChart"
) {
    /**
     * False when switched off, when the style is null, or when it differs even in letter case.
     */
    fun isDefaultLineChartMode(): Boolean {
        return isOn && firstChartStyle == "lineChart"
    }
}
