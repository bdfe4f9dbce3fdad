/*
 * Builds the tag row for a city page: create returns a WeatherTagItem with at most one warning tag
 * and one rainfall tag, or null if the warn-tag index check fails, on exp builds, outside
 * Simplified Chinese, or when no tag qualifies. Both tags are styled from the same WeatherWrapper,
 * and tapping a tag opens its panel through the item.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils

@SuppressLint("VisibleForTests")
class WeatherTagItemCreator : BindingItemCreator<WeatherTagItem> {

    companion object {
        const val TAG = "WeatherTagItemCreator"
        /**
         * Compared against rainfallId, but an id of -1 still produces a tag with the default
         * title.
         */
        const val RAIN_FALL_TYPE = -1
        /**
         * Loaded from the application context when the companion is first used. It is reloaded
         * whenever create reaches the rainfall step, so the title follows the current resource
         * locale.
         */
        var DEFAULT_RAIN_FALL_TITLE =
            WeatherApplication.getAppContext().resources.getString(R.string.main_rain_fall_title)
    }

    override fun cleanup() {
        super.cleanup()
    }

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): WeatherTagItem? {
        // Checked first; the item built below is dropped whenever a later check returns null.
        if (!IndexOperationsManager.supportShowWeatherWarnTag(ww)) {
            DebugLog.d(TAG, "WeatherTagItemCreator supportShowWeatherWarnTag is not support")
            return null
        }
        val period = ww.period
        val weatherTagItem = WeatherTagItem(ww.weatherInfoModel.mCityId, period)

        val isSimplifiedChineseLanguage: Boolean = LanguageCodeUtils.isSimplifiedChineseLanguage()
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "isExpVersion  ")
            return null
        }
        if (!isSimplifiedChineseLanguage) {
            DebugLog.d(TAG, "is not Exp Version and is not Simplified chinese")
            return null
        }
        // Only the first warning becomes a tag, and a null or empty list adds none.
        ww.warnList?.let { infos ->
            if (infos.isNotEmpty()) {
                ww.warnList?.get(0)?.let {
                    // The click handler reads ww.warnList again when tapped. It passes the full
                    // list to the panel, or an empty list if the field has become null.
                    val warnTag = WarnTag(it, period) { view ->
                        weatherTagItem.showWarnWeatherPanel(view, it, ww.warnList ?: emptyList())
                    }
                    warnTag.textColor = ThemeColor.getTodayWeatherColor(ww)
                    warnTag.ww = ww
                    warnTag.options = IDynamicColorOptions.createColorOptions(ww)
                    warnTag.weatherType = ww.weatherInfoModel.mWeatherCode

                    weatherTagItem.tags.add(warnTag)
                }
            }
        }

        val id: Number? = ww.rainfallId
        if (!AppFeature.isExpVersion && LanguageCodeUtils.isSimplifiedChineseLanguage() || AppFeature.isExpVersion) {
            DEFAULT_RAIN_FALL_TITLE =
                WeatherApplication.getAppContext().resources.getString(R.string.main_rain_fall_title)
            // A null rainfallId adds no rainfall tag. Any non-null id, including -1, adds one with
            // the default title.
            if (id != null) {
                val rainFallTitle: String = if (id.toInt() != RAIN_FALL_TYPE) {
                    DebugLog.ds(TAG, "current city is rain. location key is ${ww.locationKey}")
                    ww.rainfallInfo
                    DEFAULT_RAIN_FALL_TITLE
                } else {
                    DEFAULT_RAIN_FALL_TITLE
                }
                val rainFallTag = RainfallTag(rainFallTitle, period) {
                    weatherTagItem.showRainfallPanel(it, ww)
                }
                rainFallTag.ww = ww
                rainFallTag.options = IDynamicColorOptions.createColorOptions(ww)
                rainFallTag.weatherType = ww.weatherInfoModel.mWeatherCode
                rainFallTag.textColor = ThemeColor.getTodayWeatherColor(ww)
                DebugLog.e(
                    TAG,
                    "rainfallTag  ${rainFallTag.textColor}  ${ww.isSecondPage}"
                )
                weatherTagItem.tags.add(rainFallTag)
            }
        }

        // A caller therefore gets either null or an item holding at least one tag.
        if (weatherTagItem.tags.size > 0) {
            return weatherTagItem
        }
        return null
    }

}
