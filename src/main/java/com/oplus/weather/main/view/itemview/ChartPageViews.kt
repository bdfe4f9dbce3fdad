/*
 * Holds the views of one daily chart page, looking each one up from root once at construction so
 * callers can reuse them. Every property has a non-null type, so a layout that lacks any of these
 * ids fails when the holder is created rather than on later use.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.widget.DailyTemperatureLineChartView
import com.oplus.weather.widget.ViewPagerAwareHorizontalScrollView

class ChartPageViews(val root: View) {
    val container: LinearLayout = root.findViewById(R.id.daily_chart_container)
    val chartScroll: ViewPagerAwareHorizontalScrollView = root.findViewById(R.id.daily_chart_scroll)
    val lineChart: DailyTemperatureLineChartView = root.findViewById(R.id.daily_temperature_line_chart)
    val secondaryBtnContainer: LinearLayout = root.findViewById(R.id.daily_chart_btn_container)
    val secondaryBtn: TextView = root.findViewById(R.id.daily_chart_secondary_btn)
    val llBtn: LinearLayout = root.findViewById(R.id.ll_btn)
}
