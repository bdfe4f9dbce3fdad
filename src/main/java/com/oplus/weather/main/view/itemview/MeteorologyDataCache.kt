/*
 * Builds and holds the meteorology detail cards for one city, keyed by type: wind_force,
 * temperature, visibility, pressure, ultraviolet_rays, humidity, sunrise and sunset.
 * parseMeteorologyData clears the map and refills it from a WeatherWrapper. Each card takes its
 * text from the wrapper, its icon from the given context, its background from getBackGround and
 * its link from the private getMeteorologyLink extension on the model's shared meteorology link.
 * getBackGround tints only the temperature card (through getBodyTempType) and the UV card, and
 * gives every other type a transparent drawable. The map and the stored wrapper are replaced on
 * each parse, so readers always see the data of the last call.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.utils.VariationFontProvider
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

/**
 * 气象专题详情复合数据
 */
class MeteorologyDataCache {

    /**
     * Keys are the fixed type strings used in parseMeteorologyData, and only that method fills the
     * map, so it stays empty until the first call.
     */
    val meteorologyData = HashMap<String, MeteorologyItem>()
    /**
     * Holds the wrapper passed to the most recent parseMeteorologyData call and is null before the
     * first call.
     */
    var weatherWrapper: WeatherWrapper? = null

    @SuppressLint("UseCompatLoadingForDrawables")
    fun parseMeteorologyData(context: Context?, ww: WeatherWrapper) {
        weatherWrapper = ww
        // Clearing first means cards from a previously parsed city never survive into the new set,
        // even though every key is rewritten below.
        meteorologyData.clear()
        val period = ww.period
        val cityId = ww.weatherInfoModel.mCityId
        // The same language font chooses the measuring font below and is passed as fontFamily to
        // every card.
        val languageFont = LocalUtils.getLanguageFont()

        val localeList = ww.maxShortInfoString()
        LocalUtils.getTextWidth(localeList, ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_20_sp).toFloat(),
            if (languageFont == "sans-serif") VariationFontProvider.FONT_SANS_SERIF else VariationFontProvider.FONT_EN_OS_REGULAR)
        // valueScale is fixed to false and passed both to each value getter that accepts it and to
        // the card; the sunrise and sunset cards take no valueScale argument.
        val valueScale = false
        DebugLog.ds("MeteorologyItem", "parseMeteorologyData valueScale$valueScale")

        // Every card reads the same nullable mMeteorologyLink, treating null as empty, and a null
        // result from getMeteorologyLink becomes an empty string, so link is never null.
        meteorologyData["wind_force"] = MeteorologyItem(
                cityId = cityId , title = ww.windDirectionInfo,
                value = ww.getWindShortInfo(valueScale),
                icon = context?.getDrawable(R.drawable.ic_wind_direction), background = getBackGround("wind_force", ww),
                period = period, fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("wind_force") ?: "",
                statisticTag = "click_wind",
                valueScale = valueScale
        ).also {
            // Color options and city code are set after construction on every card; a missing
            // locationKey becomes an empty string.
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
        meteorologyData["temperature"] = MeteorologyItem(
                cityId = cityId , title = ww.getFeltAir(),
                value = ww.feltAirTempShortInfo.toString(),
                icon = context?.getDrawable(R.drawable.ic_sensible_temperature),
                background = getBackGround("temperature", ww),
                period = period,  fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("temperature") ?: "",
                statisticTag = "click_feelstemp",
                valueScale = valueScale
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
        meteorologyData["visibility"] = MeteorologyItem(
                cityId = cityId ,
                title = context?.getString(R.string.weather_visibility_no_format),
                value = ww.getVisibilityShort(valueScale),
                icon = context?.getDrawable(R.drawable.ic_visibility), background = getBackGround("visibility", ww),
                period = period,  fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("visibility") ?: "",
                statisticTag = "click_visibility",
                valueScale = valueScale
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
        meteorologyData["pressure"] = MeteorologyItem(
                cityId = cityId ,
                title = context?.getString(R.string.weather_pressure_no_format),
                value = ww.getAirPressureShort(valueScale),
                icon = context?.getDrawable(R.drawable.ic_air_pressure),
                background = getBackGround("pressure", ww),
                period = period,  fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("pressure") ?: "",
                statisticTag = "click_airpressure",
                valueScale = valueScale
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }

        meteorologyData["ultraviolet_rays"] = MeteorologyItem(
                cityId = cityId , title = ww.getUvInfoPart(),
                value = ww.getUvShortInfo(valueScale),
                icon = context?.getDrawable(R.drawable.ic_ultraviolet_index),
                background = getBackGround("ultraviolet_rays", ww),
                period = period,  fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("ultraviolet_rays") ?: "",
                statisticTag = "click_detailsuv",
                valueScale = valueScale
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
        meteorologyData["humidity"] = MeteorologyItem(
                cityId = cityId ,
                title = context?.getString(R.string.weather_humidity_no_format),
                value = ww.getHumidityShortInfo(true, valueScale),
                icon = context?.getDrawable(R.drawable.ic_humidity), background = getBackGround("humidity", ww),
                period = period,  fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("humidity") ?: "",
                statisticTag = "click_humidity",
                valueScale = valueScale
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
        // The sunrise and sunset cards share the click_sunrise statistic tag and both resolve to
        // the SUNRISE link parameter.
        meteorologyData["sunrise"] = MeteorologyItem(
                cityId = cityId ,
                title = context?.getString(R.string.sunrise),
                value = ww.sunriseTime,
                icon = context?.getDrawable(R.drawable.ic_sun_sunrise), background = getBackGround("sunrise", ww),
                period = period,  fontFamily = languageFont,
                link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("sunrise") ?: "",
                statisticTag = "click_sunrise"
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
        meteorologyData["sunset"] = MeteorologyItem(
            cityId = cityId ,
            title = context?.getString(R.string.sunset),
            value = ww.sunsetTime,
            icon = context?.getDrawable(R.drawable.ic_sun_sunset), background = getBackGround("sunset", ww),
            period = period,  fontFamily = languageFont,
            link = (ww.weatherInfoModel.mMeteorologyLink ?: "").getMeteorologyLink("sunset") ?: "",
            statisticTag = "click_sunrise"
        ).also {
            it.options = IDynamicColorOptions.createColorOptions(ww)
            it.cityCode = ww.locationKey ?: ""
        }
    }

    /**
     * On export builds, returns the receiver unchanged, even when it is empty. Otherwise it
     * rewrites the value after the first &info= to the parameter for this card type. Only the
     * parts before and after the first &info= are used.
     */
    private fun String.getMeteorologyLink(meteorologyType: String): String? {
        if (AppFeature.isExpVersion) {
            return this
        }
        // An empty link on a non-export build gives null, which the caller turns into an empty
        // string.
        if(isEmpty()){
            return null
        }
        val sourceLinkInfo = when(meteorologyType) {
            "sunrise" -> SUNRISE
            "sunset" -> SUNRISE
            "pressure" -> PRESSURE
            "temperature" -> TEMP
            "wind_force" -> WIND
            "visibility" -> VISIBILITY
            "ultraviolet_rays" -> UV
            "humidity" -> HUMIDITY
            else -> null
        }
        var retString: String? = null
        // A card type missing from the when above yields null, so its link ends up empty.
        if(sourceLinkInfo.isNullOrEmpty()){
            return retString
        }
        val split = this.split(LINK_SPLIT)
        DebugLog.d("MeteorologyItem", "meteorologyLink =${this}")
        if (split.size > 1) {
            // When the old info value contains an &, the tail starting at that & is kept after the
            // new parameter, and the old value before it is dropped.
            val addIndex = split[1].indexOf(LINK_ADD)
            if (addIndex > -1) {
                retString = split[0] + LINK_SPLIT + sourceLinkInfo + LINK_ADD + split[1].subSequence(addIndex, split[1].length)
            } else {
                // For example, "u?a=1&info=x" for type "pressure" becomes "u?a=1&info=pressure".
                retString = split[0] + LINK_SPLIT + sourceLinkInfo
            }
        } else {
            // When there is no &info= at all, the parameter is appended, so "u?a=1" for type
            // "sunset" becomes "u?a=1&info=sunrise".
            retString = split[0] + LINK_SPLIT + sourceLinkInfo
        }
        return retString
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getBackGround(type: String, ww: WeatherWrapper): Drawable? {
        var drawable: Drawable? = null
        val context = WeatherApplication.getAppContext()
        val period = ww.period
        when (type) {
            "temperature" -> {
                // Falls back to the normal background when either the current temperature or the
                // body temperature is missing. Otherwise the body temperature is parsed as a
                // double and truncated, so "29.7" becomes 29.
                val bodyTempType: Int = if (ww.weatherInfoModel.mNowTemp.isNullOrEmpty() || ww.weatherInfoModel.mBodyTemp.isNullOrEmpty()) {
                    TYPE_NORMAL
                } else {
                    // The unit setting from WeatherSettingUtils decides which thresholds
                    // getBodyTempType applies.
                    val unitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
                    val temp = ww.weatherInfoModel.mBodyTemp!!.toDouble().toInt()
                    getBodyTempType(temp, unitType)
                }
                drawable = when (bodyTempType) {
                    TYPE_LOW -> context.getDrawable(R.drawable.apparent_temperature_low)
                    TYPE_NORMAL -> context.getDrawable(R.drawable.bg_transparent)
                    TYPE_HIGH -> context.getDrawable(R.drawable.apparent_temperature_high)
                    else -> {
                        context.getDrawable(R.drawable.bg_transparent)
                    }
                }
            }
            "ultraviolet_rays" -> {
                val uvIndex: Int = ww.weatherInfoModel.mCurrentUvIndex
                // For period 259 or in night mode the UV card is transparent whatever the index.
                // Otherwise an index of 6 gives uv_level_2, 10 or more gives uv_level_4, and a
                // negative index falls to the transparent else branch.
                drawable = if (period == 259 || LocalUtils.isNightMode()) {
                    context.getDrawable(R.drawable.bg_transparent)
                } else {
                    when (uvIndex) {
                        in 0..2 -> context.getDrawable(R.drawable.bg_transparent)
                        in 3..4 -> context.getDrawable(R.drawable.uv_level_1)
                        in 5..6 -> context.getDrawable(R.drawable.uv_level_2)
                        in 7..9 -> context.getDrawable(R.drawable.uv_level_3)
                        in 10..Int.MAX_VALUE -> context.getDrawable(R.drawable.uv_level_4)
                        else -> {
                            context.getDrawable(R.drawable.bg_transparent)
                        }
                    }
                }
            }
            else -> drawable =  context.getDrawable(R.drawable.bg_transparent)
        }
        return drawable
    }

    /**
     * Maps a truncated body temperature to TYPE_LOW, TYPE_NORMAL or TYPE_HIGH. When unit is 1, the
     * thresholds apply directly: 10 or below is low, 11 to 29 is normal and 30 or above is high,
     * so 30 gives TYPE_HIGH.
     */
    fun getBodyTempType(temp: Int, unit: Int): Int {
        var type: Int?
        if (unit == 1) {
            type = when (temp) {
                in (Int.MIN_VALUE..BODY_TEMP_LOW) -> TYPE_LOW

                in (BODY_TEMP_LOW + 1 until BODY_TEMP_HIGH) -> TYPE_NORMAL

                in BODY_TEMP_HIGH..Int.MAX_VALUE -> TYPE_HIGH

                else -> TYPE_NORMAL
            }
        } else {
            // For any other unit the thresholds are converted with ×1.8+32 and truncated. That
            // gives: 50 or below low, 51 to 85 normal, 86 or above high.
            type = when (temp) {
                in (Int.MIN_VALUE..(BODY_TEMP_LOW * 1.8 + 32).toInt()) -> TYPE_LOW

                in ((((BODY_TEMP_LOW + 1) * 1.8 + 32).toInt()) until (BODY_TEMP_HIGH * 1.8 + 32).toInt()) -> TYPE_NORMAL

                in ((BODY_TEMP_HIGH * 1.8 + 32).toInt()..Int.MAX_VALUE) -> TYPE_HIGH

                else -> TYPE_NORMAL
            }
        }
        return type
    }

    /**
     * BODY_TEMP_LOW and BODY_TEMP_HIGH are the thresholds used by getBodyTempType, and the TYPE
     * values are the codes it returns and getBackGround matches on.
     */
    companion object {
        val BODY_TEMP_LOW = 10
        val BODY_TEMP_HIGH = 30
        val TYPE_LOW = 0
        val TYPE_NORMAL = 1
        val TYPE_HIGH = 2

        /**
         * These are the values getMeteorologyLink writes after &info= for each card type.
         */
        const val TEMP = "temp"
        const val UV = "uv"
        const val PRESSURE = "pressure"
        const val WIND = "wind"
        const val HUMIDITY = "humidity"
        const val SUNRISE = "sunrise"
        const val VISIBILITY = "visibility"

        /**
         * LINK_SPLIT marks the parameter being replaced, and LINK_ADD is the separator searched
         * for in the old value to find the tail that is kept.
         */
        const val LINK_SPLIT = "&info="
        const val LINK_ADD = "&"
    }
}
