/*
 * Adds the weather fields shared by weather cards. bindCardInfo lets the parent write its base
 * fields first, then writes colors, background, time zone and city details. The background
 * gradient arrays come last. Its buildClickParams override makes a card tap carry the city code.
 */
package com.oplus.weather.quickcard.data

import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog

import kotlin.Pair

import org.json.JSONArray

/**
 * 天气卡片数据包基类
 */
open class BaseWeatherCardDataPack(val weatherBaseCardBean: WeatherBaseCardBean) :
    BaseCardDataPack(weatherBaseCardBean) {

    companion object {
        const val LOG_TAG = "BaseWeatherCardDataPack"
    }

    @CallSuper
    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)
        val packCardId = WeatherCardUtils.sizeTypeToCardId(weatherBaseCardBean.cardSizeType)
        // This public bindCardBase is separate from the parent's private method of the same name.
        // During packing it is reached through bindCardInfo, after the parent has already written
        // its own base fields.
        bindCardBase(packCardId, coder)
    }

    /**
     * 设置卡片基础数据
     */
    @VisibleForTesting
    fun bindCardBase(cardId: String, coder: DSLCoder) {
        //背景色
        coder.setCustomData(cardId, "background_end_Color", weatherBaseCardBean.backgroundEndColor)
        coder.setCustomData(
            cardId,
            "background_start_color",
            weatherBaseCardBean.backgroundStartColor
        )
        //异常气象颜色
        coder.setCustomData(
            cardId,
            "city_weather_warn_tag_bg",
            weatherBaseCardBean.tagBackgroundColor
        )
        //背景资源
        coder.setCustomData(cardId, "background_resource", weatherBaseCardBean.backgroundResCode)
        //城市时区信息
        coder.setCustomData(cardId, "key_time_zone", weatherBaseCardBean.timeZone)
        //城市id
        coder.setCustomData(cardId, "city_id", weatherBaseCardBean.cityId)
        coder.setCustomData(cardId, "period", weatherBaseCardBean.period)
        //城市名称
        coder.setCustomData(cardId, "city_name", weatherBaseCardBean.cityName ?: "")
        //城市code
        coder.setCustomData(cardId, "city_code", weatherBaseCardBean.cityCode ?: "")
        //是否定位城市
        coder.setCustomData(cardId, "is_location_city", weatherBaseCardBean.isLocationCity)
        //是否常驻城市
        coder.setCustomData(cardId, "is_resident_city", weatherBaseCardBean.isResidentCity)

        // The background arrays are written after all the scalar fields.
        bindCardBackgrounds(cardId, coder)
    }

    /**
     * 设置卡片背景相关数据
     */
    private fun bindCardBackgrounds(cardId: String, coder: DSLCoder) {
        // Each color is copied in list order into a JSONArray so the coder receives the list as
        // one JSON value; an empty list gives an empty array.
        val bgColorsList = weatherBaseCardBean.backgroundColors.let { it ->
            JSONArray().apply {
                it.forEach {
                    put(it)
                }
            }
        }
        coder.setCustomData(cardId, "background_colors", bgColorsList)

        val bgColorOffsetList = weatherBaseCardBean.backgroundColorsOffset.let { it ->
            JSONArray().apply {
                it.forEach {
                    DebugLog.d("Update.BaseDataPack","weatherBaseCardBean.backgroundColorsOffset  $it")
                    // Offsets are widened to Double before being stored, so a value such as 0.5f
                    // is sent as 0.5.
                    put(it.toDouble())
                }
            }
        }
        coder.setCustomData(cardId, "background_colors_offset", bgColorOffsetList)

        coder.setCustomData(cardId, "background_unusual_weather_code", weatherBaseCardBean.unusualWeatherCode)
    }

    override fun buildClickParams(): Pair<String, String> {
        // A null city code sends an empty value rather than leaving the key out of the click.
        return Pair("key_location_key", weatherBaseCardBean.cityCode ?: "")
    }
}
