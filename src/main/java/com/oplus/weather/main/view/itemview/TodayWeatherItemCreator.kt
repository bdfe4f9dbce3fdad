/*
 * Builds the today-weather card item for one city from a WeatherWrapper, or a placeholder item
 * when there is no data. create fills the shared fields first: current temperature, unit
 * visibility, wind and the ad flag. It then calls todayWeatherDetailsText for the summary line,
 * air quality and unit spacing. Last, it fills either regular-page fields or mini-app fields.
 * isMiniAppItem is read inside both create and the helper, so it must be set before create is
 * called.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.content.res.Resources
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import kotlin.math.max
import kotlin.math.min

class TodayWeatherItemCreator : BindingItemCreator<TodayWeatherItem> {

    /**
     * When true, the item gets rain probability, UV, the first warning title, humidity and a bare
     * AQI number. When false, it gets the ad link, weekday, TalkBack text and text color instead.
     */
    var isMiniAppItem = false

    companion object {
        private const val TAG = "TodayWeatherItemCreator"
    }

    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): TodayWeatherItem {
        // On export builds the ad flag is always true. Otherwise it stays true only for simplified
        // Chinese with a Chinese city; for example, simplified Chinese with a non-Chinese city
        // gives false.
        var showWeatherAd = LanguageCodeUtils.isSimplifiedChineseLanguage()
        if (!AppFeature.isExpVersion) {
            if (!showWeatherAd) {
                DebugLog.d(TAG, "is not Exp Version and is not Simplified chinese")
                showWeatherAd = false
            }
            if (!ww.isCnCity) {
                DebugLog.d(TAG, "is not Exp Version and is not chinese city")
                showWeatherAd = false
            }
        } else {
            showWeatherAd = true
        }
        return TodayWeatherItem(cityId = ww.weatherInfoModel.mCityId, open = showWeatherAd).apply {
            this.cityCode = ww.locationKey ?: ""
            this.isLocationCity = ww.isLocationCity
            // In right-to-left layouts other than Arabic or Farsi, U+202A (left-to-right
            // embedding) is prepended so a value like "-5" keeps its left-to-right order.
            this.currentHourTemperature = LocalUtils.convertNumberToLocal(
                if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                    "\u202a" + ww.weatherInfoModel.mNowTemp
                } else {
                    ww.weatherInfoModel.mNowTemp
                }
            )
            val resources = WeatherApplication.getAppContext().resources
            this.temperatureUnit = resources.getString(R.string.degree_only)
            // In that same right-to-left case, the normal unit view turns INVISIBLE, keeping its
            // space, and the RTL unit view is shown. Otherwise the RTL unit view is GONE.
            this.unitVisible =
                if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                    this.rtlUnitVisible = View.VISIBLE
                    View.INVISIBLE
                } else {
                    this.rtlUnitVisible = View.GONE
                    View.VISIBLE
                }
            // The voice entry is visible only on non-export builds running in simplified Chinese.
            this.voiceVisible =
                if (AppFeature.isExpVersion || !LanguageCodeUtils.isSimplifiedChineseLanguage()) View.GONE
                else View.VISIBLE
            this.windDirectionInfo = ww.windDirectionInfo
            this.windShortInfo = ww.getWindShortInfo().toString()

            todayWeatherDetailsText(ww, context, resources)
            if (!isMiniAppItem) {
                observedTodayAdLink = ww.weatherInfoModel.mObservedTodayAdLink
                todayWeek = LocalDateUtils.getWeekString(
                    WeatherApplication.getAppContext(),
                    ww.weatherInfoModel.mNowDate, ww.cityTimezone
                )
                this.link = ww.weatherInfoModel.mObservedTodayAdLink
                this.contentDescription = ww.getCurrentWeatherForTalkBack()
                this.textColor = ThemeColor.getTodayWeatherColor(ww)
            } else {
                this.rainProbability = ww.getCurrentRainProbability(false)
                this.uv = ww.weatherInfoModel.mCurrentUvIndex.toString()
                // Holds the first warning's title, an empty string for an empty list, or null when
                // warnList is null.
                this.warnInfoText = ww.warnList?.let {
                    if (it.size > 0) it[0].mTitleString else ""
                }
                this.humidity = ww.getHumidityShortInfo(false)
            }
            this.options = IDynamicColorOptions.createColorOptions(ww)
            DebugLog.e("TodayWeatherItemCreator  isSecondPage = ${ww.isSecondPage}")
        }
    }

    /**
     * Fills the weather description, the low/high range, the air quality text, the combined
     * summary line and the extra spacing after the temperature unit. currentHourTemperature must
     * already be set, because the spacing is derived from its last character.
     */
    private fun TodayWeatherItem.todayWeatherDetailsText(
        ww: WeatherWrapper,
        context: Context?,
        resources: Resources
    ) {
        this.todayWeather = ww.weatherInfoModel.mNowWeatherDesc
        this.dayWeatherDesc = ww.weatherInfoModel.mDayWeatherDesc
        this.nightWeatherDesc = ww.weatherInfoModel.mNightWeatherDesc
        // Taking max and min orders the pair whichever field is larger: maxDayTemp 3 and
        // minNightTemp 8 give minTemp "3" and maxTemp "8".
        this.maxTemp =
            max(ww.weatherInfoModel.maxDayTemp, ww.weatherInfoModel.minNightTemp).toString()
        this.minTemp =
            min(ww.weatherInfoModel.maxDayTemp, ww.weatherInfoModel.minNightTemp).toString()
        val maxTemp = ResourcesUtils.getString(R.string.degree, this.maxTemp)
        val minTemp = ResourcesUtils.getString(R.string.degree, this.minTemp)
        // The range is wrapped in U+202A…U+202C so "low / high" is not reordered in right-to-left
        // layouts, except for Arabic and Farsi.
        this.todayLowestAndMaximumTemperature = if (LocalUtils.isRtl()&&!LocalUtils.currentLanguageIsArabOrFarsi()) {
            "\u202a" + LocalUtils.convertNumberToLocal("$minTemp / $maxTemp")+"\u202c"
        } else {
            LocalUtils.convertNumberToLocal("$minTemp / $maxTemp")
        }
        //aqi级别为空或aqi不大于0时不显示空气质量
        var airQuality: String? = null
        // Air quality is shown only when the level is non-empty, is not the literal "null" (any
        // case), and mAqi is above 0.
        if (!(ww.weatherInfoModel.mAqiLevel.isNullOrEmpty() ||
                    ww.weatherInfoModel.mAqiLevel.equals(
                        "null",
                        true
                    ) || ww.weatherInfoModel.mAqi <= 0)
        ) {
            airQuality = if (!isMiniAppItem) {//非小程序显示带标题的空气质量
                resources.getString(
                    R.string.air_quality_today_title,
                    ww.weatherInfoModel.mAqiLevel,
                    LocalUtils.convertNumberToLocal(ww.weatherInfoModel.mAqi.toString())
                )
            } else {//小程序只显示aqi数值
                LocalUtils.convertNumberToLocal(ww.weatherInfoModel.mAqi.toString())
            }
            // For Chinese language params, the full-width colon from the titled format is removed.
            if (LanguageCodeUtils.getWeatherLanguageParam().contains("zh")) {
                airQuality = airQuality.replace("：", "")
            }
            // When the AQI check fails, this.airQuality is not assigned here and keeps whatever
            // value the item already holds.
            this.airQuality = airQuality
        }
        // Parts are joined with two spaces. Mini-app items never include air quality in this line,
        // even when it is set.
        this.todayWeatherDetails =
            if (this.airQuality.isNullOrEmpty() || isMiniAppItem) {
                "${this@todayWeatherDetailsText.todayWeather}  ${this.todayLowestAndMaximumTemperature}"
            } else {
                "${this@todayWeatherDetailsText.todayWeather}  ${this.todayLowestAndMaximumTemperature}  ${this.airQuality}"
            }
        //当前温度最后一位是1或7时，温度单位需要额外间距
        this.temperatureUnitSpace =
            when (this.currentHourTemperature?.last()?.equals('1')) {
                // A last digit of '1' selects dimen_6.
                true -> {
                    ResourcesUtils.context.resources.getDimensionPixelOffset(R.dimen.dimen_6)
                }
                else -> {
                    // A null temperature reaches this branch and gets dimen_0, as does any last
                    // character other than '7'.
                    if (this.currentHourTemperature?.last()?.equals('7') == true) {
                        ResourcesUtils.context.resources.getDimensionPixelOffset(R.dimen.dimen_6)
                    } else {
                        ResourcesUtils.context.resources.getDimensionPixelOffset(R.dimen.dimen_0)
                    }
                }
            }
    }

    /**创建空对象 */
    fun createEmptyData(): TodayWeatherItem {
        // cityId -1 marks the placeholder; every value field shows "--°" instead of data.
        val item = TodayWeatherItem(cityId = -1)
        item.currentHourTemperature = "--°"
        item.temperatureUnit = WeatherApplication.getAppContext().resources.getString(R.string.degree_only)
        item.todayWeather = ""
        // The placeholder range uses the same degree format as real data, so its layout matches
        // the filled card.
        item.todayLowestAndMaximumTemperature = ResourcesUtils.getString(R.string.degree, "--°") + " / " + ResourcesUtils.getString(R.string.degree, "--°")
        item.rainProbability = "--°"
        item.uv = "--°"
        item.airQuality = "--°"
        return item
    }
}
