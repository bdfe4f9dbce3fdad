/*
 * Builds the air-quality card for a weather entry, or returns null when the entry lacks a usable
 * AQI or, on export builds, a valid ad link. create copies the AQI, level, ad link, period and
 * grid position into the item. From the raw AQI it derives a description text and a bias relative
 * to 500 through the helper methods, which share the threshold table in the companion.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.LocalUtils

class AirQualityItemCreator : BindingItemCreator<AirQualityItem> {
    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): AirQualityItem? {
        val aqi = ww.weatherInfoModel.mAqi
        // 外销版本需要有效的空气质量广告链接
        if (AppFeature.isExpVersion && !ww.weatherInfoModel.mAirQualityAdLink.httpLink()) {
            return null
        }
        var item: AirQualityItem? = null
        // An item is built only when the level text is non-empty, is not the string "null" in any
        // letter case, and the AQI is above zero; otherwise create returns null.
        if (!ww.weatherInfoModel.mAqiLevel.isNullOrEmpty()
            && !ww.weatherInfoModel.mAqiLevel.equals(
                "null",
                true
            ) && ww.weatherInfoModel.mAqi > 0
        ) {
            item = AirQualityItem(ww.weatherInfoModel.mCityId)
            BindingItemHelper.setRow(item, context, ww)
            BindingItemHelper.setColumn(item, context, ww)
            item.wrapper = ww
            // The shown value is the AQI with digits converted for the locale, while the raw aqi
            // still drives the description and the bias.
            item.airAqi = LocalUtils.convertNumberToLocal(ww.weatherInfoModel.mAqi.toString())
            item.airLevel = ww.weatherInfoModel.mAqiLevel
            item.airQualityDescription = convertAirDescription(aqi)
            item.airAqiBias = convertAqiToBias(aqi)
            item.changePeriod(ww.period)
            item.airQualityAdLink = ww.weatherInfoModel.mAirQualityAdLink
            item.options = IDynamicColorOptions.createColorOptions(ww)
            item.cityCode = ww.locationKey ?: ""
        }
        return item
    }


    /***
     * 空气质量等级，用于获取描述
     * @param airAqi AQI值
     */
    @VisibleForTesting
    fun convertAirDescription(airAqi: Int): String? {
        val descriptions = WeatherApplication.getAppContext().resources.getStringArray(R.array.air_description)
        val level = getAirLevelIndex(airAqi)
        // An AQI above 300 maps to index 5, which yields null unless the description array has
        // more than five entries.
        return if (level < descriptions.size) {
            descriptions[level]
        } else null
    }

    @VisibleForTesting
    fun getAirLevelIndex(airAqi: Int): Int {
        // Returns the first index whose threshold the AQI does not exceed: 120 passes 50 and 100
        // and stops at 150, giving 2. Zero or negative values give 0, and anything above 300 gives
        // 5, the table size.
        val levels = AQI_LEVELS_VALUE
        val level = levels.size
        for (i in levels.indices) {
            if (airAqi <= levels[i]) {
                return i
            }
        }
        return level
    }

    @VisibleForTesting
    fun convertAqiToBias(airAqi: Int): Float {
        // Dividing by the Float constant gives a fractional result: AQI 125 yields 0.25, and
        // values above 500 yield more than 1.
        return airAqi / MAX_AQI
    }

    companion object {
        const val TAG = "AirQualityItemCreator"
        /**
         * Inclusive upper bounds of each level; the matching index selects the entry in
         * R.array.air_description.
         */
        private val AQI_LEVELS_VALUE = intArrayOf(50, 100, 150, 200, 300)
        const val MAX_AQI = 500f
    }
}
