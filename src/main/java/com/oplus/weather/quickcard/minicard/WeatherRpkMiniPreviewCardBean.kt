/*
 * Holds preview data for the 1×2 strip card: a city warning flag and text on top of the shared
 * basic bean, preset to size type 5.
 */
package com.oplus.weather.quickcard.minicard

import com.oplus.weather.quickcard.bean.WeatherBasicCardBean

/** 小卡（长条卡）RPK 预览数据 */
data class WeatherRpkMiniPreviewCardBean(
    var hasCityWarn: Boolean = false, // 是否有城市警告信息
    var cityWeatherWarn: String? = " "// 城市天气警告信息
) : WeatherBasicCardBean() {
    init {
        // 小卡（长条卡）统一使用 CARD_SIZE_TYPE_SEEDLING_ONE2TWO=5
        cardSizeType = 5
    }

    /**
     * Prints only the two warning fields, not the inherited weather fields.
     */
    override fun toString(): String {
        return "WeatherRpkMiniPreviewCardBean(hasCityWarn=$hasCityWarn, cityWeatherWarn=$cityWeatherWarn)"
    }
}
