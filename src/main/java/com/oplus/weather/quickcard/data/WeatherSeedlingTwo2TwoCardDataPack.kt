/*
 * Binds the same warning and rainfall values as the one-by-two seedling pack for the two-by-two
 * seedling card, plus a life-advice text. All of these are bound after the parent has bound the
 * basic weather fields.
 */
package com.oplus.weather.quickcard.data

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.quickcard.bean.WeatherSeedlingTwo2TwoCardBean
import com.oplus.weather.utils.DebugLog

class WeatherSeedlingTwo2TwoCardDataPack(val cardBean: WeatherSeedlingTwo2TwoCardBean) : BasicWeatherCardDataPack(cardBean) {
    companion object {
        const val LOG_TAG = "WeatherSeedlingTwo2TwoCardDataPack"
    }
    
    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)
        coder.bindSeedlingTwo2TwoCardData("CITY_HAS_WARN", cardBean.hasWarn)
        coder.bindSeedlingTwo2TwoCardData("city_weather_warn", cardBean.warnDesc)
        coder.bindSeedlingTwo2TwoCardData("city_has_rainfall", cardBean.hasRainfall)
        coder.bindSeedlingTwo2TwoCardData("city_has_rainfall_des", cardBean.hasRainfallDes)
        // This entry is the one field the two-by-two card binds beyond what the one-by-two card
        // binds.
        coder.bindSeedlingTwo2TwoCardData("city_dress_advice", cardBean.lifeAdvice)
        DebugLog.d(LOG_TAG, "bindCardInfo dayJson pack end.")
    }
}
