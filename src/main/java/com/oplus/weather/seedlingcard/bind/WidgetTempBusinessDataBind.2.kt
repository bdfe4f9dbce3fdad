package com.oplus.weather.seedlingcard.bind

import androidx.annotation.VisibleForTesting

import com.oplus.weather.seedlingcard.bean.SeedlingWidgetTemp
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.entities.DailyForecastWeather

import kotlin.math.max
import kotlin.math.min

@VisibleForTesting
fun SeedlingWidgetTemp.packDataWithTodayWeather(todayWeather: DailyForecastWeather?, weatherDataUnit: IWeatherDataUnit) {
    // A null todayWeather leaves maxValue and minValue unchanged.
    todayWeather?.let {
        // A missing tempMax becomes 0 without conversion; toInt truncates toward zero, so 21.9
        // gives 21 and -3.7 gives -3.
        val maxTemp = it.tempMax?.let {
            weatherDataUnit.unitConvert(1, WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                it.toDouble()).toInt()
        } ?: 0
        val minTemp = it.tempMin?.let {
            weatherDataUnit.unitConvert(1, WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                it.toDouble()).toInt()
        } ?: 0
        // Keep the displayed maximum no lower than the minimum
        val max = max(maxTemp, minTemp)
        // For converted values 3 and 7, both max and min show 7.
        val min = min(max, minTemp)
        maxValue = max.toString()
        minValue = min.toString()
    }
}
