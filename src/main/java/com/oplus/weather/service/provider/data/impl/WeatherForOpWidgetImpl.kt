/*
 * Builds a cursor for the widget from the weather of only the first city returned by
 * queryAllAttendCities. The OP wrapper appends that city's fields to a string list, which becomes
 * the cursor's data. If there are no attended cities, addData is never called and the cursor comes
 * back with no data.
 */
package com.oplus.weather.service.provider.data.impl

import android.database.Cursor
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.impl.wrapper.WeatherDataWrapperImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper
import com.oplus.weather.service.provider.data.inner.IWeatherForOpWidgetInner
import com.oplus.weather.service.provider.model.OpWeatherCursor
import com.oplus.weather.service.room.entities.IAttendCity

/**
 * 为窗口小组件专门设置的
 */
class WeatherForOpWidgetImpl : IWeatherForOpWidgetInner {
    override fun getOpWeatherCursor(): Cursor {
        val cursor = OpWeatherCursor()
        val weatherData = ArrayList<String>()
        val wrapper: IWeatherDataWrapper = WeatherDataWrapperImpl()
        val cityList = WeatherDatabaseHelper.getInstance().queryAllAttendCities()
        if (!cityList.isNullOrEmpty()) {
            // Only index 0 is used, and the other attended cities are ignored.
            wrapper.iopWeatherDataWrapper().wrapData(weatherData, cityList[0] as IAttendCity)
            cursor.addData(weatherData)
        }
        return cursor
    }
}
