/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.oplus.weather.widget

abstract /* synthetic */ class DailyTemperatureLineChartViewExternalSyntheticApiModelOutline0
