/*
 * Adds current-weather fields for basic weather cards. bindCardInfo lets the parent chain write
 * first, then bindCardBasic writes temperature, weather type and icon data. In right-to-left
 * locales other than Arabic or Farsi, temperature text gets a left-to-right embedding mark in
 * front so the number keeps its reading order. The class also offers DSLCoder extensions that
 * write a key under a fixed card id chosen by size type or card kind.
 */
package com.oplus.weather.quickcard.data

import android.content.res.Resources

import androidx.annotation.CallSuper

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

open class BasicWeatherCardDataPack(private val basicBean: WeatherBasicCardBean) :
    BaseWeatherCardDataPack(basicBean) {
    companion object{
        private const val LOG_TAG = "BasicWeatherCardDataPack"
    }

    @CallSuper
    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)
        val cardId = WeatherCardUtils.sizeTypeToCardId(basicBean.cardSizeType)
        bindCardBasic(cardId, coder)
        DebugLog.d("Update.BaseDataPack","bindCardInfo cardId ${basicBean.displayCode}")
    }

    /**
     * 设置卡片天气数据
     * @param cardId CardId
     * @param coder DSLCoder
     */
    private fun bindCardBasic(cardId: String, coder: DSLCoder) {
        //城市温度
        coder.setCustomData(
            cardId, "city_weather_temp",
            basicBean.cityWeatherTemp?.run {
                // For example, in a right-to-left locale that is not Arabic or Farsi, the
                // temperature is converted to local digits and then prefixed with U+202A;
                // otherwise only the digit conversion runs. A null temperature is sent as an empty
                // string.
                if (LocalUtils.isRtl() && LocalUtils.currentLanguageIsArabOrFarsi() == false) "\u202A" + LocalUtils.convertNumberToLocal(
                    this) else LocalUtils.convertNumberToLocal(this)
            } ?: ""
        )
        //温度单位
        coder.setCustomData(cardId, "city_weather_temp_unit", basicBean.cityWeatherTempUnit ?: "°")
        //城市天气文本类型
        coder.setCustomData(cardId, "city_weather_type", basicBean.cityWeatherType ?: "")
        //城市天气类型
        coder.setCustomData(cardId, "city_weather_type_code", basicBean.cityWeatherTypeCode)
        //城市天气资源名
        val cityWeatherTypeResName = try {
            // The icon is sent by its resource entry name, not its numeric id. If the id is not
            // found, the name card_cloudy is used instead.
            WeatherApplication.getAppContext().resources.getResourceEntryName(basicBean.cityWeatherTypeResId)
        } catch (e: Resources.NotFoundException) {
            "card_cloudy"
        }
        coder.setCustomData(cardId, "city_weather_type_res_name", cityWeatherTypeResName)
        //是否显示lottie动画
        coder.setCustomData(cardId, "show_lottie_icon", basicBean.showLottieIcon)
        //最高最低
        coder.setCustomData(
            cardId,
            "city_weather_max_min_temp",
            basicBean.cityWeatherMaxMinTemp?.let {
                // Unlike the temperature, the max/min text gets no digit conversion. It only
                // receives the same mark, under the same locale test.
                if (LocalUtils.isRtl() && LocalUtils.currentLanguageIsArabOrFarsi() == false) "\u202A" + it else it
            } ?: ""
        )
        //天气开始温度
        coder.setCustomData(cardId, "start_weather_temp", basicBean.startWeatherTemp ?: "")
        //天气结束温度
        coder.setCustomData(cardId, "end_weather_temp", basicBean.endWeatherTemp ?: "")
    }

    /**
     * These are member extensions, so they can be called on a coder only where this pack is the
     * dispatch receiver, such as inside subclasses.
     */
    fun DSLCoder.bindCardData(
        cardSizeType: Int,
        key: String,
        value: Any
    ) {
        // Size type 0 maps to the small card, 1 to middle, 2 to big and 3 to dragonfly. Any other
        // value writes nothing.
        when (cardSizeType) {
            0 -> bindSmallCardData(key, value)
            1 -> bindMiddleCardData(key, value)
            2 -> bindBigCardData(key, value)
            3 -> bindDragonflyCardData(key, value)
        }
    }

    /**
     * 绑定卡片数据
     * @param key 卡片数据key
     * @param value 卡片数据
     */
    fun DSLCoder.bindSmallCardData(key: String, value: Any) {
        setCustomData("quick_card_small", key, value)
    }

    /**
     * 绑定卡片数据
     * @param key 卡片数据key
     * @param value 卡片数据
     */
    fun DSLCoder.bindMiddleCardData(key: String, value: Any) {
        setCustomData("quick_card_middle", key, value)
    }

    /**
     * 绑定卡片数据
     * @param key 卡片数据key
     * @param value 卡片数据
     */
    fun DSLCoder.bindBigCardData(key: String, value: Any) {
        setCustomData("quick_card_big", key, value)
    }

    /**
     * 绑定卡片数据
     * @param key 卡片数据key
     * @param value 卡片数据
     */
    fun DSLCoder.bindDragonflyCardData(key: String, value: Any) {
        setCustomData("quick_card_dragonfly", key, value)
    }

    /**
    * 绑定 seedling 卡片数据
     * @param key 卡片数据key
    * @param value 卡片数据
    */
    fun DSLCoder.bindSeedlingOne2TwoCardData(key: String, value: Any) {
        // bindCardData never selects the seedling helpers, so callers must invoke them by name.
        setCustomData("seedling_one2two_card", key, value)
    }

    /**
     * 绑定 seedling 卡片数据
     * @param key 卡片数据key
     * @param value 卡片数据
     */
    fun DSLCoder.bindSeedlingTwo2TwoCardData(key: String, value: Any) {
        setCustomData("seedling_two2two_card", key, value)
    }
}
