/*
 * Adds a dragonfly-card layer on top of the middle card. bindCardInfo first lets the middle-card
 * pack bind its fields and hourly list. It then binds warning, date, air-quality, authority and
 * weather-effect values under fixed keys. All of these come from the same bean, which is also
 * handed to the parent constructor, so both layers read one object.
 */
package com.oplus.weather.quickcard.data

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.quickcard.bean.WeatherDragonflyCardBean
import com.oplus.weather.utils.DebugLog

class WeatherDragonflyCardDataPack(val dragonflyBean: WeatherDragonflyCardBean) : WeatherMiddleCardDataPack(dragonflyBean) {
    companion object {
        const val LOG_TAG = "WeatherDragonflyCardDataPack"
    }

    override fun bindCardInfo(coder: DSLCoder) {
        // Must run first so the inherited basic and hourly fields are bound before the
        // dragonfly-specific ones; without it the card would get only the values below.
        super.bindCardInfo(coder)
        coder.bindDragonflyCardData("city_has_warn", dragonflyBean.hasWarn)
        coder.bindDragonflyCardData("city_weather_warn", dragonflyBean.warnDesc)
        coder.bindDragonflyCardData("city_date_time", dragonflyBean.date)
        coder.bindDragonflyCardData("city_date_desc", dragonflyBean.dateDesc)
        coder.bindDragonflyCardData("city_air_quality_desc", dragonflyBean.airQualityDesc)
        coder.bindDragonflyCardData("city_authority_required", dragonflyBean.isAuthorityRequired)
        // The seven weather-effect values all come from the bean's weatherEffectInfo, each under a
        // key prefixed with key_weather_effect_.
        coder.bindDragonflyCardData("key_weather_effect_has_effect_info", dragonflyBean.weatherEffectInfo.hasEffectInfo)
        coder.bindDragonflyCardData("key_weather_effect_sunrise_time", dragonflyBean.weatherEffectInfo.sunriseTime)
        coder.bindDragonflyCardData("key_weather_effect_sunset_time", dragonflyBean.weatherEffectInfo.sunsetTime)
        coder.bindDragonflyCardData("key_weather_effect_wind_level", dragonflyBean.weatherEffectInfo.windLevel)
        coder.bindDragonflyCardData("key_weather_effect_pm_value", dragonflyBean.weatherEffectInfo.pmValue)
        coder.bindDragonflyCardData("key_weather_effect_wind_direction", dragonflyBean.weatherEffectInfo.windDirection)
        coder.bindDragonflyCardData("key_weather_effect_sunset_type", dragonflyBean.weatherEffectInfo.sunsetType)
        DebugLog.d(LOG_TAG, "bindCardInfo dayJson pack end.")
    }
}
