/*
 * Adds warning and rainfall values for the one-by-two seedling card on top of the basic weather
 * card fields. bindCardInfo calls the parent first, then binds the four values under fixed keys.
 */
package com.oplus.weather.quickcard.data

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.quickcard.bean.WeatherSeedlingOne2TwoCardBean
import com.oplus.weather.utils.DebugLog

class WeatherSeedlingOne2TwoCardDataPack(val cardBean: WeatherSeedlingOne2TwoCardBean) : BasicWeatherCardDataPack(cardBean) {
    companion object {
        const val LOG_TAG = "WeatherSeedlingOne2TwoCardDataPack"
    }
    
    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)
        // Keys are case-sensitive strings, so CITY_HAS_WARN here differs from the city_has_warn
        // key the dragonfly packs use.
        coder.bindSeedlingOne2TwoCardData("CITY_HAS_WARN", cardBean.hasWarn)
        coder.bindSeedlingOne2TwoCardData("city_weather_warn", cardBean.warnDesc)
        coder.bindSeedlingOne2TwoCardData("city_has_rainfall", cardBean.hasRainfall)
        coder.bindSeedlingOne2TwoCardData("city_has_rainfall_des", cardBean.hasRainfallDes)
        DebugLog.d(LOG_TAG, "bindCardInfo dayJson pack end.")
    }
}
