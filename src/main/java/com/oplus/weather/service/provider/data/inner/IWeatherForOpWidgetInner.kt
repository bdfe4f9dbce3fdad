/*
 * Declares a single method that returns weather data as an Android Cursor.
 */
package com.oplus.weather.service.provider.data.inner

import android.database.Cursor

interface IWeatherForOpWidgetInner {

    /**
     * 转为origin的cursor
     */
    fun getOpWeatherCursor(): Cursor

}
