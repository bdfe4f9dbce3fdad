package com.oplus.weather.widget

// Picks the line colour for a day: days before today use the "yesterday" colour
class DailyTemperatureLineChartViewOnDrawDayColor1(
    private val todayIndex: Int,
    private val view: DailyTemperatureLineChartView
) : (Int) -> Int {
    /**
     * An index equal to todayIndex counts as today and gets colorTodayAndLater.
     */
    override fun invoke(index: Int): Int {
        return if (index < todayIndex) view.colorYesterday else view.colorTodayAndLater
    }
}
