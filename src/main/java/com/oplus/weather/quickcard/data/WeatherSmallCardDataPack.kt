/*
 * Binds the city warning flag and text for the small card after the basic weather fields; a null
 * warning text is sent as an empty string.
 */
package com.oplus.weather.quickcard.data

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean

class WeatherSmallCardDataPack(val bean: WeatherSmallCardBean) : BasicWeatherCardDataPack(bean) {

    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)
        coder.bindSmallCardData("CITY_HAS_WARN", bean.hasCityWarn)
        coder.bindSmallCardData("city_weather_warn", bean.cityWeatherWarn ?: "")
    }
}
