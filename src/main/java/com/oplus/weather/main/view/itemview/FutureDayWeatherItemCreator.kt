/*
 * Builds the future-day forecast card for the weather list from a WeatherWrapper. create first
 * decides whether 15-day expansion applies and calls parseFutureData, which turns each daily
 * forecast into a child row and then gives every row the widest date, weekday and temperature
 * strings so their columns line up. If parsing yields nothing, create uses default placeholder
 * children; it then builds the parent item with the 15-day ad link, row and column placement and
 * colour options. setLineChartSupportState runs last in both create and createEmptyData. Callers
 * must set isMiniAppItem before creating, because the flag changes layout, filtering and the row
 * limit.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.annotation.VisibleForTesting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.VariationFontProvider
import com.oplus.weather.main.view.itemview.iteminfo.FutureDayDisplayStrategy
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weather.utils.stripBidiFormattingChars

import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

class FutureDayWeatherItemCreator : BindingItemCreator<FutureDayWeatherItem> {
    companion object {
        private const val TAG = "FutureDayWeatherItemCreator"
        /**
         * Number of placeholder children that createEmptyData asks for.
         */
        private const val NUM_5 = 5
        private const val FONT_SIZE_DEFAULT = 42f
    }

    /**
     * When true, yesterday and today are dropped, at most 5 rows are kept, the guide percent
     * becomes 0.4 and create never allows 15-day expansion.
     */
    var isMiniAppItem: Boolean = false

    /**
     * 解析未来每日天气数据
     */
    @Synchronized
    fun parseFutureData(
        context: Context?, ww: WeatherWrapper, isAllow15DayExpand: Boolean
    ): ArrayList<PeriodBindingItem> {
        // Rows come out in forecast order, so the result keeps the order of ww.futures minus any
        // skipped days.
        val childList: ArrayList<PeriodBindingItem> = ArrayList()

        val cityId = ww.weatherInfoModel.mCityId
        val futures = ww.futures
        DebugLog.d(TAG, "weather parse ${cityId} future size ${futures?.size ?: 0}")

        val resources = WeatherApplication.getAppContext().resources
        val yesterday = WeatherApplication.getAppContext().getString(R.string.yesterday)
        val today = WeatherApplication.getAppContext().getString(R.string.today)
        // The tablet check runs first, so a mini-app item on a tablet still gets 0.46 rather than
        // 0.4.
        var guidePercent = 0.48f
        if (DisplayUtils.useTabletUI(context)) {
            guidePercent = 0.46f
        } else if (isMiniAppItem) {
            guidePercent = 0.4f
        }
        // forEachIndexed returns Unit, so the elvis branch that logs an error runs only when
        // futures is null.
        futures?.forEachIndexed { index, weather ->
            val item = FutureDayWeatherChildItem(
                ww.weatherInfoModel.mCityId, index, weather.dateIndex,
                dayWeatherId = weather.dayWeatherId
            )
            BindingItemHelper.setColumn(item, context, ww)

            item.locationKey = ww.locationKey ?: ""
            item.isMiniAppItem = isMiniAppItem
            item.guidePercent = guidePercent
            // Colours the "/" separators in the month/day text at 30% white, matching the
            // temperature span built further down.
            item.date = LocalUtils.tintTextSpan(
                weather.getDateMonthDay(ww.cityTimezone), "/",
                resources.getColor(R.color.color_white_30, null)
            )

            item.week = weather.getWeek(ww.cityTimezone, true)
            item.dailyDetailsAdLink = ww.weatherInfoModel.mDailyDetailsAdLink
            // 小程序卡片不显示昨天和今天
            if (item.isMiniAppItem) {
                // For mini-app cards, return@forEachIndexed works as a continue: the day is
                // dropped before any other field is filled.
                if (item.week == yesterday || item.week == today) {
                    return@forEachIndexed
                }
            }


            item.precipitationProbability =
                stripBidiFormattingChars(weather.getFutureDayPrecipitationProbabilityStr())
            // Yesterday is shown dimmed and cannot be tapped; its rainfall alpha 0.162 equals the
            // normal 0.54 times 0.3, so it fades by the same ratio.
            if (item.week == yesterday) {
                item.itemClickable = false
                item.itemAlpha = 0.3f
                item.itemRainfallAlpha = 0.16200002f
                item.showPrecipitationProbability = View.GONE
            } else {
                // The rain probability shows only when the day weather counts as rain and the
                // probability is above zero.
                item.showPrecipitationProbability =
                    if (WeatherTypeUtils.isHaveRain(weather.dayWeatherId) && weather.precipitationProbability > 0) View.VISIBLE else View.GONE
                item.itemClickable = true
                // A day that is not yesterday can be tapped only when a daily-details ad link
                // exists.
                if (TextUtils.isEmpty(item.dailyDetailsAdLink)) {
                    item.itemClickable = false
                }
                item.itemAlpha = 1.0f
                item.itemRainfallAlpha = 0.54f
            }

            item.weatherIcon =
                weather.getDayWeatherTypeIcon(false, item.isMiniAppItem, ww.period)
            item.weatherIconDark =
                weather.getDayWeatherTypeIcon(true, item.isMiniAppItem, ww.period)
            item.weatherType = weather.dayWeather

            // Day and night temperatures are sorted here, so day 18 and night 25 give max "25" and
            // min "18".
            val maxTemp = max(weather.dayTemplate, weather.nightTemplate).toString()
            val minTemp = min(weather.dayTemplate, weather.nightTemplate).toString()
            item.maxTemperature = maxTemp
            item.minTemperature = minTemp
            var temperatureDescription = resources.getString(
                R.string.degree,
                minTemp
            ) + " / " + resources.getString(R.string.degree, maxTemp)
            temperatureDescription = LocalUtils.convertNumberToLocal(temperatureDescription)
            if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                // In right-to-left locales other than Arabic and Farsi, the U+202A left-to-right
                // embedding keeps the "min / max" order from being reversed.
                temperatureDescription = "\u202a$temperatureDescription"
            }
            item.temperature = LocalUtils.tintTextSpan(
                temperatureDescription, "/",
                resources.getColor(R.color.color_white_30, null)
            )
            // Accessibility text is built from the raw min and max strings, not from the tinted
            // span.
            item.description = WeatherApplication.getAppContext().getString(
                R.string.temp_talk_back,
                item.minTemperature,
                item.maxTemperature
            ) + WeatherApplication.getAppContext().getString(R.string.degree_only)
            item.changePeriod(ww.period)
            // This check comes after changePeriod, so in the export version the probability always
            // ends up hidden.
            if (AppFeature.isExpVersion) item.showPrecipitationProbability = View.GONE
            item.isAllow15DayExpand = isAllow15DayExpand

            // Mini-app cards count rows that were kept (so skipped yesterday/today do not count),
            // while other cards cap by source index: 15 rows with expansion, otherwise 7. Each
            // item is fully built before this check discards it.
            if (isMiniAppItem) {
                if (childList.size >= 5) return@forEachIndexed
            } else {
                if (isAllow15DayExpand) {
                    if (index >= 15) return@forEachIndexed
                } else {
                    if (index >= 7) return@forEachIndexed
                }
            }

            childList.add(item)
        } ?: DebugLog.e("WeatherUiConfigUtils", "parseFutureData error , futures is null.")

        // An empty list is returned as is; create adds placeholders.
        if (childList.isEmpty()) {
            val cityId = ww.weatherInfoModel.mCityId
            val locationKey = ww.locationKey
            DebugLog.es("WeatherUiConfigUtils", "parseFutureData end ,but futures is empty,id $cityId key:${locationKey ?: ""} .")
        } else if (childList.isNotEmpty() && childList[0] is FutureDayWeatherChildItem) {
            // All width measurements share one font size derived from 16sp, so the results can be
            // compared directly.
            val maxSuitableFontSize = ColorTextUtils.getMaxSuitableFontSizeNew(
                resources.getDimension(R.dimen.dimen_16_sp), 3
            )

            // Each of the three passes finds the index of the widest text, whether date, weekday
            // or temperature. The strict "<" keeps the earliest row on a tie. Example: widths 40,
            // 52, 52 give index 1.
            var baseForDate = LocalUtils.getTextWidth(
                "${(childList[0] as FutureDayWeatherChildItem).date}",
                maxSuitableFontSize,
                VariationFontProvider.FONT_SANS_SERIF
            )
            var ind = 0
            for (index in 1 until childList.size) {
                val maxFontWeek = LocalUtils.getTextWidth(
                    "${(childList[index] as FutureDayWeatherChildItem).date}",
                    maxSuitableFontSize,
                    VariationFontProvider.FONT_SANS_SERIF
                )
                if (baseForDate < maxFontWeek) {
                    baseForDate = maxFontWeek
                    ind = index
                }
            }
            val dateChildItem = (childList[ind] as FutureDayWeatherChildItem)

            var baseForWeek = LocalUtils.getTextWidth(
                "${(childList[0] as FutureDayWeatherChildItem).week}",
                maxSuitableFontSize,
                VariationFontProvider.FONT_SANS_SERIF
            )
            var ind1 = 0
            for (index in 1 until childList.size) {
                val maxFontWeek = LocalUtils.getTextWidth(
                    "${(childList[index] as FutureDayWeatherChildItem).week}",
                    maxSuitableFontSize,
                    VariationFontProvider.FONT_SANS_SERIF
                )
                if (baseForWeek < maxFontWeek) {
                    baseForWeek = maxFontWeek
                    ind1 = index
                }
            }
            val weekChildItem = (childList[ind1] as FutureDayWeatherChildItem)

            var baseForTemper = LocalUtils.getTextWidth(
                "${(childList[0] as FutureDayWeatherChildItem).temperature}",
                maxSuitableFontSize,
                VariationFontProvider.FONT_SANS_SERIF
            )
            var ind2 = 0
            for (index in 1 until childList.size) {
                val maxFontWeek = LocalUtils.getTextWidth(
                    "${(childList[index] as FutureDayWeatherChildItem).temperature}",
                    maxSuitableFontSize,
                    VariationFontProvider.FONT_SANS_SERIF
                )
                if (baseForTemper < maxFontWeek) {
                    baseForTemper = maxFontWeek
                    ind2 = index
                }
            }
            val temperatureChildItem = (childList[ind2] as FutureDayWeatherChildItem)
            // By precedence this reads (simplified Chinese and not export version) or font scale
            // below 1.6, so any font scale under 1.6 shows the date info in every language.
            val isCorrectLanguage = LanguageCodeUtils.isSimplifiedChineseLanguage() && !AppFeature.isExpVersion  || (ViewUtils.getViewFontScale() < 1.6f)
            // The strategy is resolved from the untransformed rows, before the weekday and date
            // transforms below rewrite them.
            val sixSeveStrategy = FutureDayDisplayStrategy.resolve(childList)
            // Each child gets the same widest strings so every row can reserve identical column
            // widths.
            childList.forEach {
                val child = it as FutureDayWeatherChildItem
                child.dateMaxStr = "${dateChildItem.date}"
                child.weekMaxStr = "${weekChildItem.week}"
                child.temperatureMaxStr = "${temperatureChildItem.temperature}"
                child.isShowDateInfo = isCorrectLanguage
            }


            val isTable = DisplayUtils.useTabletUI(context)
            // True on non-tablets, when the widest temperature is null, or when its text is at
            // most 9 characters. For example, "18° / 25°" has 9 characters and counts as narrow.
            val isNarrowTwoDigit =
                (temperatureChildItem.temperature?.run {
                    length <= 9
                } ?: true) || !isTable
            val color = resources.getColor(R.color.color_white_30, null)

            // 按显示策略转换每个子项的星期和日期文本
            sixSeveStrategy.weekTransform?.let { transform ->
                val skipCollapse =
                    FutureDayDisplayStrategy.shouldWhiteSwanBypassWeekReduce(isNarrowTwoDigit)
                childList.forEach {

                    val item = it as FutureDayWeatherChildItem
                    transform.let {
                        if (skipCollapse) {
                            item.week = item.week ?: ""
                            item.weekMaxStr = item.weekMaxStr
                        } else {
                            // The row text and the shared max string go through the same
                            // transform, so the width reserved for the column still fits the shown
                            // text.
                            item.week = transform(item.week ?: "")
                            item.weekMaxStr = transform(item.weekMaxStr)
                        }
                    }

                }
            }

            // The transform returns plain text, so the date is tinted again to bring back the
            // coloured "/" span.
            sixSeveStrategy.dateTransform?.let { transform ->
                childList.forEach {
                    val item = it as FutureDayWeatherChildItem
                    transform.let {
                        item.dateMaxStr = transform(item.dateMaxStr)
                        item.date = LocalUtils.tintTextSpan(
                            transform("${item.date}"), "/",
                            color
                        )
                    }
                }
            }
        }
        return childList
    }

    /**
     * Builds a parent with NUM_5 placeholder children and no city, then applies the same
     * line-chart rules as create.
     */
    fun createEmptyData(): FutureDayWeatherItem {
        val childList: ArrayList<PeriodBindingItem> = ArrayList()
        childList.addAll(WeatherUiConfigUtils.getInstance().createFutureDayWeatherDefault(NUM_5, true, isMiniAppItem))
        val futureDayWeatherItem = FutureDayWeatherItem(1)
        futureDayWeatherItem.childList.addAll(childList)
        setLineChartSupportState(futureDayWeatherItem)
        return futureDayWeatherItem
    }

    /**
     * 判断设备是否支持15天展开
     * */
    @VisibleForTesting
    fun isSupportDay15ExpandDevice(): Boolean {
        // The result is true only on non-tablet devices that are either not foldable or are the
        // remap-disabled fold type. For example, a tablet gives false, and a fold that is not
        // remap-disabled also gives false.
        val isFoldDevice = AppFeatureUtils.isFoldDevice()
        DebugLog.d(TAG,"isFoldDevice：$isFoldDevice")
        val isSmallFoldDevice = AppFeatureUtils.isRemapDisplayDisabledFoldDevice()
        DebugLog.d(TAG,"isSmallFoldDevice：$isSmallFoldDevice")
        val isTableDevice = AppFeatureUtils.isTabletDevice()
        DebugLog.d(TAG,"isTableDevice：$isTableDevice")
        return !isTableDevice && (!isFoldDevice || isSmallFoldDevice)
    }

    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): FutureDayWeatherItem {
        DebugLog.d(TAG, "params = ${params?.contentToString()}")
        DebugLog.d(TAG, "create cityId=${ww.weatherInfoModel.mCityId}")
        DebugLog.d(TAG, "ww.futures.size:${ww.futures?.size}")
        // Mini-app cards never expand; otherwise UIConfigManager decides for this wrapper.
        val isAllow15DayExpand = if (isMiniAppItem) false else UIConfigManager.isAllow15DayExpand(ww)
        DebugLog.d(TAG, "isAllow15DayExpand final：$isAllow15DayExpand")
        val parseToAllDays7 = parseFutureData(context, ww, isAllow15DayExpand)
        // Placeholders use the default arguments of createFutureDayWeatherDefault, not the NUM_5
        // and mini-app settings used in createEmptyData.
        if (parseToAllDays7.isEmpty()) {
            DebugLog.d(TAG, "future day data is empty ,add seat data.")
            parseToAllDays7.addAll(WeatherUiConfigUtils.getInstance().createFutureDayWeatherDefault())
        }
        // The database query runs only when 15-day expansion is off, the link is empty and the
        // call is not on the main looper. A missing record or city falls back to "".
        var mFutureFifteenAdLink = ww.weatherInfoModel.mFutureFifteenAdLink
        // 链接为空时在非主线程从数据库重新获取
        if (!isAllow15DayExpand && TextUtils.isEmpty(mFutureFifteenAdLink)
            && Looper.myLooper() != Looper.getMainLooper()) {
            DebugLog.w(TAG, "future 15 link is empty retry.")
            mFutureFifteenAdLink = WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(ww.locationKey)?.attendCity?.dailyAdLink ?: ""
            DebugLog.w(TAG, "future 15 link retry final ${TextUtils.isEmpty(mFutureFifteenAdLink)}.")
        }
        // The parent records the same expand flag that parseFutureData used, so its row cap and
        // the parent's state agree.
        val futureDayWeatherItem = FutureDayWeatherItem(
            ww.period, mFutureFifteenAdLink,
            ww.weatherInfoModel.mCityId, ww.locationKey ?: "", isAllow15DayExpand
        )
        // Row and column are set before the children are attached and the colour options are
        // built.
        BindingItemHelper.setRow(futureDayWeatherItem, context, ww)
        BindingItemHelper.setColumn(futureDayWeatherItem, context, ww)
        futureDayWeatherItem.childList.addAll(parseToAllDays7)
        futureDayWeatherItem.options = IDynamicColorOptions.createColorOptions(ww)
        setLineChartSupportState(futureDayWeatherItem)
        return futureDayWeatherItem
    }

    /**
     * A line chart is supported only when the device is neither a tablet nor a fold, is not on the
     * secondary screen of a remap-disabled fold, and the local day-chart config is on. When it is
     * unsupported, the mode is forced to false, so the card never stays in line-chart mode.
     * Otherwise the saved mode from FutureDayViewModeHelper is used.
     */
    private fun setLineChartSupportState(futureDayWeatherItem: FutureDayWeatherItem) {
        val context = WeatherApplication.getAppContext()
        val isTableDevice = AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()
        val isSecondaryScreenDevice =
            AppFeatureUtils.isRemapDisplayDisabledFoldDevice() && context != null && PrivacyManager.isSecondaryScreen(context)
        val dayChartConfig = UIConfigManager.getLocalDayChartStyleConfig()
        DebugLog.d(TAG, "dayChartConfig $dayChartConfig")
        val daySupportLineChart = dayChartConfig.isOn
        futureDayWeatherItem.isLineChartSupported.set(!isSecondaryScreenDevice && daySupportLineChart && !isTableDevice)
        if (!futureDayWeatherItem.isLineChartSupported.get()) {
            futureDayWeatherItem.isLineChartMode.set(false)
        } else {
            futureDayWeatherItem.isLineChartMode.set(FutureDayViewModeHelper.isLineChartMode())
        }
    }
}
