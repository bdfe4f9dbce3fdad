/*
 * Wraps a WeatherInfoModel with city-level extras and turns its raw values into localized strings
 * and styled spans for display and TalkBack. Sun, moon and unit fields are copied or computed once
 * when an instance is built, so later changes to the model, the clock or the unit setting do not
 * reach them; the display getters then read those copies. Most formatters fetch the app context,
 * convert digits with LocalUtils.convertNumberToLocal and pass the full text and the bare number
 * to a LocalUtils span helper. The companion's percentChar and UV lookup are shared by instance
 * methods and other callers.
 */
package com.oplus.weather.main.model

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.model.IndexVOs
import com.oplus.weather.adloop.data.NoticeChildBaseBean
import com.oplus.weather.main.utils.Period
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.model.WarnInfo
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.entities.InformationWeather
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherLocalResUtils
import com.oplus.weather.utils.WeatherTypeUtils
import java.util.Collections

/**
 * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
 */
const val ONE_DAY = 24 * 3600 * 1000L
private const val EMPTY = "~"
private const val UNKNOWN = "-"

/**
 * UV level indexes 0 to 4, the same range getUvInfo counts into.
 */
const val UV_WEAKEST = 0
const val UV_WEAK = 1
const val UV_MEDIUM = 2
const val UV_STRONG = 3
const val UV_STRONGEST = 4

private const val TYPE_LIFE_INDEX = 1
private const val TYPE_AQI = 2
private const val PERCENT_CHAR = "\u200E%\u200E"
private const val ARAB_PERCENT_CHAR = "\u200F\u066A\u200F"
private const val TAG = "WeatherWrapper"

/**
 * UV index thresholds: above 2 is level 1, above 4 level 2, above 6 level 3, above 9 level 4, so
 * an index of 7 is level 3.
 */
val UV_LEVELS = intArrayOf(2, 4, 6, 9)
/**
 * Upper AQI bounds per label index; aqiLevel picks the first bound the value does not exceed, e.g.
 * 120 maps to index 2.
 */
val AQI_LEVEL = intArrayOf(50, 100, 150, 200, 300)

/**
 * Picks a weather icon resource: the raw type is first mapped for day or night, then used to index
 * one of several icon tables chosen by dark mode, card use and background lightness.
 */
fun getWeatherTypeIcon(
    weatherType: Int,
    isDayTime: Boolean,
    isDark: Boolean,
    isCard: Boolean,
    period: Int = -1
): Int {
    // Maps the raw type to a local index into the icon tables, based on day or night.
    val localWeatherType = WeatherTypeUtils.getLocalCorrectWeatherType(
        weatherType, isDayTime
    )
    // Cards follow getUseOOSUi, other callers isOOS; the light-icon branch is only possible when
    // this is true.
    val flag = if (isCard) {
        WeatherCardUtils.getUseOOSUi()
    } else {
        WeatherCardUtils.isOOS()
    }
    // period defaults to -1 when the caller has none; the night-mode flag and period decide
    // whether the card background counts as light.
    val isLightWeatherIcon = flag && WeatherCardUtils.isLightCardBackground(
        ResourcesUtils.isNightMode,
        period
    )
    if (isDark) {
        // Dark cards use the DARK_OOS table on light backgrounds, the DARK table for an OOS quick
        // card, otherwise DARK_DEFAULT; dark non-cards always use DARK.
        if (isCard) {
            return if (isLightWeatherIcon) {
                WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_OOS[localWeatherType]
            } else {
                if (WeatherCardUtils.isOOS() && WeatherCardUtils.isQuickCard().get()) {
                    WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK[localWeatherType]
                } else {
                    WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_DEFAULT[localWeatherType]
                }
            }
        } else {
            return WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK[localWeatherType]
        }
    }
    // Non-dark cards also use DARK_OOS on light backgrounds, otherwise DEFAULT; non-cards use the
    // plain table.
    return if (isCard) {
        if (isLightWeatherIcon) {
            WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_OOS[localWeatherType]
        } else {
            WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DEFAULT[localWeatherType]
        }
    } else {
        WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER[localWeatherType]
    }
}

/**
 * Generated equals and hashCode cover only constructor parameters, so body fields such as sunset,
 * dayTime or showQuestion do not affect equality.
 */
data class WeatherWrapper(
    val weatherInfoModel: WeatherInfoModel,
    var futures: List<FutureWeather>? = null,
    var hourlyWeather: List<HourlyWeather>? = null,
    var currentCityLocalTimeMills: Long = 0,
    val cityTimezone: Float = 0.0f,
    var warnList: List<WarnInfo>? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var locationKey: String? = null,
    var rainfallLink: String? = null,
    var rainfallId: Int? = null,
    var rainfallInfo: String? = null,
    var rainFallAdLink: String? = null,
    var lifeIndexVOs: IndexVOs? = null,
    var isLocationCity: Boolean = false,
    var isSecondPage: Boolean = false,
    var geoHash: String? = null,
    var noticeChildBaseBean: NoticeChildBaseBean? = null,
    val isCnCity: Boolean = true,
    var weatherDataSource: Int = -1,
    var informationWeather: InformationWeather? = null,
    var operationsCards: List<OperationsCard>? = null,
    var minutelyRain: MinutelyRain? = null,
    var shortRain: ShortRain? = null
) {
    var isVirtualLocationCity: Boolean = false

    var showQuestion: Boolean = false

    var currWeatherTempUnitType = -1
    /**
     * Sun and moon times are copied from the model once; reassigning them later changes only this
     * wrapper. A moonrise or moonset of 0 means missing and displays as "--".
     */
    var sunset: Long = weatherInfoModel.mSunsetTime
    var sunrise: Long = weatherInfoModel.mSunriseTime
    var moonset: Long = weatherInfoModel.mMoonsetTime
    var moonrise: Long = weatherInfoModel.mMoonriseTime
    var tomorrowSunrise: Long = weatherInfoModel.mTomorrowSunriseTime
    var moonPhaseCode: String? = weatherInfoModel.mMoonPhaseCode
    /**
     * Evaluated once from the constructor's currentCityLocalTimeMills and the copied sun times; it
     * is not recomputed when any of them is reassigned.
     */
    var dayTime: Boolean = LocalDateUtils.isTimeMillisDayTime(currentCityLocalTimeMills, sunrise, sunset)
    /**
     * Read once per instance; getCurrentWeatherForTalkBack uses it to choose the unit string.
     */
    var isTempShowAsCelsius: Boolean = WeatherSettingUtils.getTempUnitSetting()

    /**
     * 获取当前天气的无障碍朗读文本
     * @param isShowStreet 是否朗读街道名称
     * @param isAutomaticReading 是否追加城市名称
     * @return 朗读文本
     */
    fun getCurrentWeatherForTalkBack(isShowStreet: Boolean = false, isAutomaticReading: Boolean = false): String {
        // Builds a comma-separated sentence: current temperature with unit, weather description,
        // month-day and weekday in the city's time zone, then the temperature range, and the city
        // name only when isAutomaticReading is set.
        val stringBuilder = StringBuilder()
        stringBuilder.append(weatherInfoModel.mNowTemp)
        val resources: Resources = WeatherApplication.getAppContext().resources
        val tempUnit = if (isTempShowAsCelsius) {
            resources.getString(R.string.centigrade)
        } else {
            resources.getString(R.string.fsignal)
        }
        stringBuilder.append(tempUnit)
        stringBuilder.append(",")
        stringBuilder.append(weatherInfoModel.mNowWeatherDesc)
        stringBuilder.append(",")
        stringBuilder.append(
            AccuDateUtils.getMonthAndDaySpecWithTimezone(weatherInfoModel.mNowDate, cityTimezone) + " " +
                    LocalDateUtils.getWeekString(
                        WeatherApplication.getAppContext(),
                        weatherInfoModel.mNowDate,
                        cityTimezone
                    )
        )
        stringBuilder.append(",")
        // max and min reorder the two model temperatures so the range always reads low to high;
        // day 12 and night 20 give min 12 and max 20, each with the unit appended.
        val maxTemp = "${Math.max(weatherInfoModel.maxDayTemp, weatherInfoModel.minNightTemp)}$tempUnit"
        val minTemp = "${Math.min(weatherInfoModel.maxDayTemp, weatherInfoModel.minNightTemp)}$tempUnit"
        stringBuilder.append(
            WeatherApplication.getAppContext().getString(R.string.temp_talk_back, minTemp, maxTemp)
        )
        if (isAutomaticReading) {
            stringBuilder.append(",")
            if (isShowStreet) {
                // City and place names are joined with no separator.
                stringBuilder.append(weatherInfoModel.mCityName + weatherInfoModel.mPlaceName)
            } else {
                stringBuilder.append(weatherInfoModel.mCityName)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Recomputed on every read from locationKey, the time zone and the copied sunrise and sunset.
     */
    val period: Int
        get() = Period.getPeriod(locationKey, cityTimezone, sunrise, sunset)

    val aqi: Int
        get() = weatherInfoModel.mAqi

    val aqiPm25: Int
        get() = weatherInfoModel.pm25

    val aqiNO2: Int
        get() = weatherInfoModel.mAqiNO2

    val aqiO3: Int
        get() = weatherInfoModel.mAqiO3

    val aqiPm10: Int
        get() = weatherInfoModel.mAqiPm10

    val aqiCO: Int
        get() = weatherInfoModel.mAqiCO

    val aqiSO: Int
        get() = weatherInfoModel.mAqiSO

    /**
     * 获取日出
     * @return String
     */
    val sunriseTime: String
        get() = LocalDateUtils.getCurrentHourMinutesString(
            WeatherApplication.getAppContext(),
            sunrise,
            cityTimezone
        )

    /**
     * 获取明天日出
     * @return String
     */
    val tomorrowSunriseTime: String
        get() = LocalDateUtils.getCurrentHourMinutesString(
            WeatherApplication.getAppContext(),
            tomorrowSunrise,
            cityTimezone
        )

    /**
     * 获取日落
     * @return String
     */
    val sunsetTime: String
        get() = LocalDateUtils.getCurrentHourMinutesString(
            WeatherApplication.getAppContext(),
            sunset,
            cityTimezone
        )

    /**
     * 获取月出
     * @return String
     */
    val moonriseTime: String
        get() {
            // 0 is the missing marker and shows "--" instead of a formatted time.
            return if (moonrise == 0L) {
                "--"
            } else LocalDateUtils.getCurrentHourMinutesString(
                WeatherApplication.getAppContext(),
                moonrise,
                cityTimezone
            )
        }

    /**
     * 获取月落
     * @return String
     */
    val moonsetTime: String
        get() {
            return if (moonset == 0L) {
                "--"
            } else LocalDateUtils.getCurrentHourMinutesString(
                WeatherApplication.getAppContext(),
                moonset,
                cityTimezone
            )
        }

    /**
     * Debug text; reading it formats both moon times through the getters above.
     */
    val moonInfoString: String
        get() = ("moonPhaseCode:" + moonPhaseCode + " moonrise:" + moonrise + " moonriseTime: "
                + moonriseTime + " moonset:" + moonset + " moonsetTime:" + moonsetTime)

    /**
     * 判断月相数据是否完整
     * 如果moonPhaseCode或者moonriseTime或者moonsetTime为空，说明月相数据不完整
     * @return boolean
     */
    fun isMoonDataComplete(): Boolean {
        // Complete only when the phase code is non-empty and both moon times are nonzero.
        return !TextUtils.isEmpty(moonPhaseCode) && moonrise != 0L && moonset != 0L
    }

    /**
     * 获取湿度信息
     * @param hasSpace  数字和符号的中间是否带空格
     * @return 湿度信息
     */
    fun getHumidityShortInfo(hasSpace: Boolean = true, scaleSmaller: Boolean = false): SpannableString {
        var humidity = weatherInfoModel.mNowHumidity
        // Digits are localized before the checks, so isInfoNone and isIllegal see the converted
        // text.
        humidity = LocalUtils.convertNumberToLocal(humidity)
        val humidityValue = if (LocalUtils.isInfoNone(humidity) || LocalUtils.isIllegal(humidity)) {
            "-"
        } else {
            // percentChar adds direction marks around the sign, so 65 becomes 65, a space and the
            // marked sign when hasSpace is true.
            if (hasSpace) "$humidity $percentChar" else "$humidity$percentChar"
        }
        return LocalUtils.lowLightUnit(humidityValue, humidity, scaleSmaller)
    }

    /**
     * get felt air temp short info
     * @return felt air temp short info
     */
    val feltAirTempShortInfo: SpannableString
        get() {
            // A null model value is replaced by "" before the checks.
            var feltAirTemp = weatherInfoModel.mBodyTemp ?: ""
            val appContext = WeatherApplication.getAppContext()
            // Returns a plain "-" when no app context is available, before any resource lookup.
            if (appContext == null) {
                DebugLog.w(
                    "WeatherWrapper",
                    "getFeltAirTempShortInfo: WeatherApplication.getAppContext() returned null, returning default value"
                )
                return SpannableString("-")
            }
            var feltAirTempUnit = appContext.getString(R.string.degree_only)
            // Left-to-right marks around the degree sign keep it on the intended side of the
            // number in bidirectional text.
            feltAirTempUnit = "\u200e" + feltAirTempUnit + "\u200e"
            val feltAirTempInfo: String
            if (!LocalUtils.isInfoNone(feltAirTemp)) {
                // For RTL Arabic or Farsi the unit goes first and a trailing space follows the
                // value; otherwise value then unit.
                if (LocalUtils.isRtl() && LocalUtils.currentLanguageIsArabOrFarsi()) {
                    feltAirTempInfo = "$feltAirTempUnit $feltAirTemp "
                } else {
                    feltAirTempInfo = "$feltAirTemp $feltAirTempUnit"
                }
            } else {
                feltAirTemp = "-"
                feltAirTempInfo = "-"
            }
            // Missing values return early as an unstyled "-", skipping digit conversion.
            if ("-" == feltAirTemp) {
                return SpannableString(feltAirTemp)
            }
            // Both the bare value and the full text are localized so the two passed to
            // highLightUnit use the same digits.
            feltAirTemp = LocalUtils.convertNumberToLocal(feltAirTemp)
            val shortInfo = LocalUtils.convertNumberToLocal(feltAirTempInfo)
            DebugLog.d(
                "WeatherWrapper",
                "getFeltAirTempShortInfo $feltAirTemp $shortInfo"
            )
            return LocalUtils.highLightUnit(shortInfo, feltAirTemp)
        }

    /**
     * 获取气压信息
     * @return 气压信息
     */
    fun getAirPressureShort(isScaleSmaller: Boolean = false): SpannableString {
        var airPressure: String = weatherInfoModel.mPressure ?: ""
        val airPressureUnit: String = weatherInfoModel.airPressureUnitInfo
        // Shows "-" when the value is none, fails the isIllegalDouble check, or the unit is
        // missing.
        val airPressureValue: String = if (LocalUtils.isInfoNone(airPressure)
            || LocalUtils.isIllegalDouble(airPressure)
            || LocalUtils.isInfoNone(airPressureUnit)
        ) {
            "-"
        } else {
            // When ColorTextUtils.isSuitableGdprMaxFontSize is true the unit moves to a second
            // line.
            if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                "$airPressure \n$airPressureUnit"
            } else {
                "$airPressure $airPressureUnit"
            }
        }
        // The full text and the bare value are converted alike so their digits match when passed
        // to lowLightUnit.
        val airPressureLocal: String = LocalUtils.convertNumberToLocal(airPressureValue)
        airPressure = LocalUtils.convertNumberToLocal(airPressure)
        return LocalUtils.lowLightUnit(airPressureLocal, airPressure, isScaleSmaller)
    }

    /**
     * 获取能见度信息
     * @return 能见度信息
     */
    fun getVisibilityShort(isScaleSmaller: Boolean = false): SpannableString {
        val visibility = weatherInfoModel.mVisibility ?: ""
        val visibilityUnit = weatherInfoModel.weatherVisibilityUnitInfo
        val visibilityShortInfo: String
        var visibilityBlurFlag = false

        if (LocalUtils.isInfoNone(visibility)
            || LocalUtils.isIllegalDouble(visibility)
            || LocalUtils.isInfoNone(visibilityUnit)
        ) {
            visibilityShortInfo = "-"
        } else {
            visibilityShortInfo = if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                "$visibility \n$visibilityUnit"
            } else {
                "$visibility $visibilityUnit"
            }
            // Each threshold equals 2 km in the configured unit: 2000 m, 2 × 0.621371192 =
            // 1.242742384 mi, 2000 × 3.28084 = 6561.68 ft, and 2 km; unknown unit types are never
            // blurred.
            val visibilityUnitType = WeatherSettingUtils.SettingDataUnit.instance.weatherVisibilityUnitType
            // 能见度低于2公里时模糊显示
            visibilityBlurFlag = when (visibilityUnitType) {
                3 -> { // 米
                    visibility.toDouble() < 2000
                }

                2 -> { // 英里
                    visibility.toDouble() < 1.242742384
                }

                4 -> { // 英尺
                    visibility.toDouble() < 6561.680
                }

                1 -> { // 千米
                    visibility.toDouble() < 2
                }

                else -> {
                    false
                }
            }
        }

        // A feet symbol keeps full size 1.0 even when isScaleSmaller is true; otherwise the scale
        // passed is 0.72 or 0.58.
        val isFootSymbol: Boolean = LocalUtils.isFootSymbol(visibilityUnit)
        val fontSizeScale = when {
            isFootSymbol -> {
                1.0f
            }

            isScaleSmaller -> {
                0.72f
            }

            else -> {
                0.58f
            }
        }

        val visibilityShort: String = LocalUtils.convertNumberToLocal(visibilityShortInfo)
        val visibilityNew: String = LocalUtils.convertNumberToLocal(visibility)
        val visibilitySpanLightnUnit: SpannableString = LocalUtils.lowLightUnit(
            visibilityShort,
            visibilityNew,
            fontSizeScale
        )
        // The blur flag stays false for "-", so a missing value is never blurred.
        return LocalUtils.blurValueUnit(visibilitySpanLightnUnit, visibilityBlurFlag)
    }

    /**
     * 获取紫外线信息
     * @return 紫外线信息
     */
    fun getUvInfo(level: Int): String {
        // Falls back to "-" without a context, otherwise delegates to the companion lookup.
        val appContext = WeatherApplication.getAppContext()
        if (appContext == null) {
            DebugLog.w(
                "WeatherWrapper",
                "getUvInfo: WeatherApplication.getAppContext() returned null, returning default value"
            )
            return "-"
        }
        return Companion.getUvInfo(appContext, level)
    }

    fun getUvShortInfo(isScaleSmaller: Boolean = false): SpannableString {
        // The raw integer index is shown next to its level description; a negative index gives the
        // description "-".
        val uvValue = weatherInfoModel.mCurrentUvIndex
        val uvDescription = getUvInfo(uvValue)
        val uvTips: String = if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
            "$uvValue \n$uvDescription"
        } else {
            "$uvValue $uvDescription"
        }
        val uvTipsLocal: String = LocalUtils.convertNumberToLocal(uvTips)
        val uvValueLocal: String = LocalUtils.convertNumberToLocal(uvValue.toString())
        return LocalUtils.lowLightUnit(uvTipsLocal, uvValueLocal, isScaleSmaller)
    }

    val windPowerInfo: String
        /**
         * 获取风力数值
         * @return 风力数值
         */
        get() {
            val power: String? = weatherInfoModel.mNowWindPower
            val appContext = WeatherApplication.getAppContext()
            if (appContext == null) {
                DebugLog.w(
                    "WeatherWrapper",
                    "getWindPowerInfo: WeatherApplication.getAppContext() returned null, returning default value"
                )
                return "-"
            }
            return if (LocalUtils.isInfoNone(power)) {
                "-"
            } else if (WIND_POWER_ZERO == power) {
                appContext.getString(R.string.zero_wind_power)
            } else {
                String.format(
                    appContext.getString(R.string.wind_level),
                    power
                )
            }
        }

    /**
     * 获取风速信息
     * @return 风速信息，包含单位，格式可以为’4级‘，或者’2l km/h‘
     */
    fun getWindShortInfo(isScaleSmaller: Boolean = false): SpannableString {
        // Unit type 6 shows the power level; every other type shows speed with the unit text,
        // where the hour word is replaced by its abbreviation.
        val power = weatherInfoModel.mNowWindPower
        val windSpeed = weatherInfoModel.mNowWindSpeed
        val unitInfo = weatherInfoModel.windUnitInfo
        val windUnitType = WeatherSettingUtils.SettingDataUnit.instance.windUnitType
        var windSpeedNew = "-"
        val appContext = WeatherApplication.getAppContext()
        if (appContext == null) {
            DebugLog.w(
                "WeatherWrapper",
                "getWindShortInfo: WeatherApplication.getAppContext() returned null, returning default value"
            )
            return SpannableString("-")
        }
        // 风力等级
        if (windUnitType == 6) {
            if (!LocalUtils.isInfoNone(power)) {
                windSpeedNew = String.format(
                    appContext.getString(R.string.wind_level),
                    power
                )
            }
            // With no power the text stays "-" but the converted raw power is still passed as the
            // value.
            return LocalUtils.lowLightUnit(
                LocalUtils.convertNumberToLocal(windSpeedNew),
                LocalUtils.convertNumberToLocal(power),
                isScaleSmaller
            )
        }
        // A missing speed leaves the text as "-".
        if (!LocalUtils.isInfoNone(windSpeed)) {
            val speedUnit = appContext.getString(R.string.meteorology_hour)
            val speedUnitAbb = appContext.getString(R.string.meteorology_hour_abbreviation)
            windSpeedNew = if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                windSpeed + " \n" + unitInfo.replace(speedUnit, speedUnitAbb)
            } else {
                windSpeed + " " + unitInfo.replace(speedUnit, speedUnitAbb)
            }
        }
        return LocalUtils.lowLightUnit(
            LocalUtils.convertNumberToLocal(windSpeedNew),
            LocalUtils.convertNumberToLocal(windSpeed),
            isScaleSmaller
        )
    }

    /**
     * 获取细节信息最大长度的字符串
     * @return 最大长度的字符串
     */
    fun maxShortInfoString(): String {
        // Builds all six detail texts with default arguments and returns the one with the most
        // characters, counting invisible direction marks and any line break.
        val detailsList = ArrayList<String>()
        var temp = getUvShortInfo().toString()
        detailsList.add(temp)
        temp = getWindShortInfo().toString()
        detailsList.add(temp)
        temp = feltAirTempShortInfo.toString()
        detailsList.add(temp)
        temp = getVisibilityShort().toString()
        detailsList.add(temp)
        temp = getAirPressureShort().toString()
        detailsList.add(temp)
        temp = getHumidityShortInfo().toString()
        detailsList.add(temp)
        return Collections.max(detailsList) { info1, info2 -> info1.length.compareTo(info2.length) }
    }

    /**
     * Strips the "%1$s" placeholder from the real_feel_temp format so only its label remains;
     * returns "" without a context.
     */
    fun getFeltAir(): String {
        val appContext = WeatherApplication.getAppContext()
        if (appContext == null) {
            DebugLog.w(
                "WeatherWrapper",
                "getFeltAir: WeatherApplication.getAppContext() returned null, returning default value"
            )
            return ""
        }
        val feltString = appContext.getString(R.string.real_feel_temp)
        return feltString.replace("%1\$s", "")
    }

    /**
     * Same placeholder stripping for the weather_uv format.
     */
    fun getUvInfoPart(): String {
        val appContext = WeatherApplication.getAppContext()
        if (appContext == null) {
            DebugLog.w(
                "WeatherWrapper",
                "getUvInfoPart: WeatherApplication.getAppContext() returned null, returning default value"
            )
            return ""
        }
        val uvString = appContext.getString(R.string.weather_uv)
        return uvString.replace("%1\$s", "")
    }

    val windDirectionInfo: String
        /**
         * 获取风向数值
         * @return 风向数值
         */
        get() {
            // Adding half a 22.5° sector centres each sector on its direction: 350° becomes
            // 361.25, wraps to 1.25 and gives index 0; 100° gives 111.25 / 22.5 = 4.94, index 4.
            val degree = weatherInfoModel.mNowWindDegrees + 11.25f
            val index = ((if (degree > 360) degree - 360 else degree) / (11.25f * 2)).toInt()
            val appContext = WeatherApplication.getAppContext()
            if (appContext == null) {
                DebugLog.w(
                    "WeatherWrapper",
                    "getWindDirection: WeatherApplication.getAppContext() returned null, returning default value"
                )
                return "-"
            }
            val windDirects = appContext.resources.getStringArray(R.array.new_wind_direction)
            // An index at or beyond the array size yields "" instead of throwing; results that
            // isInfoNone flags fall back to weather_wind_direction_no_format.
            var result = if (windDirects.size > index) windDirects[index] else ""
            if (LocalUtils.isInfoNone(result)) {
                result = appContext.resources.getString(
                    R.string.weather_wind_direction_no_format
                )
            }
            return result
        }

    val aqiLevel: String
        /**
         * 获取空气质量等级信息
         * @return 空气质量等级信息
         */
        get() {
            val aqiNumber = aqi
            // 0 yields "~". Otherwise index is the first bound the value does not exceed, e.g. 30
            // gives 0 and 120 gives 2; above 300 it is the last label's index, and an index
            // outside the labels gives "-".
            if (aqiNumber == 0) return "~"
            val pm25Levels = WeatherApplication.getAppContext().resources
                .getStringArray(R.array.pm25_level_array_new)
            val levelNum = AQI_LEVEL.size
            var index = levelNum
            for (i in 0..<levelNum) {
                if (aqiNumber > AQI_LEVEL[i]) {
                    index = pm25Levels.size - 1
                } else {
                    index = i
                    break
                }
            }
            if (index in 0..<pm25Levels.size) {
                return pm25Levels[index]
            }
            return "-"
        }

    /**
     * 获取当前时间的降雨概率
     * @param hasSpace 数字和符号的中间是否带空格
     * @return SpannableString
     */
    fun getCurrentRainProbability(hasSpace: Boolean = true): SpannableString {
        // Reads a local reference to hourlyWeather so a reassignment during the loop does not
        // change the list being scanned.
        val mHourlyCopy = hourlyWeather
        // No hourly data gives "--°".
        if (mHourlyCopy == null || mHourlyCopy.isEmpty()) {
            return SpannableString("--°")
        }
        val currentTime = System.currentTimeMillis()
        // Uses the first entry, in list order, whose forecast time is less than one hour before
        // now; future entries also pass because the difference is negative. At 10:30, a 9:00 entry
        // is skipped and a 10:00 entry is chosen.
        for (weather in mHourlyCopy) {
            val timeInv = currentTime - weather.forecastTime
            if (timeInv < DateUtils.HOUR_IN_MILLIS) {
                val probability = weather.rainProbability
                DebugLog.d(
                    "WeatherWrapper",
                    "current = $currentTime target=${weather.forecastTime} timeInv=$timeInv probability=$probability"
                )
                var rainProbability: SpannableString
                // An empty probability on the chosen entry gives "--°" rather than searching on.
                if (TextUtils.isEmpty(probability)) {
                    DebugLog.d(
                        "WeatherWrapper",
                        "rain probability is null"
                    )
                    rainProbability = SpannableString("--°")
                } else {
                    var realProbability = LocalUtils.convertNumberToLocal(probability)
                    realProbability = if (hasSpace) "$realProbability $percentChar" else "$realProbability$percentChar"
                    rainProbability = LocalUtils.lowLightUnit(
                        realProbability,
                        LocalUtils.convertNumberToLocal(probability)
                    )
                    DebugLog.d(
                        "WeatherWrapper",
                        "current rain probability $rainProbability"
                    )
                }
                return rainProbability
            }
        }
        // Reached only when every entry is an hour or more in the past.
        return SpannableString("--°")
    }

    /**
     * XX level:XX
     * @return air quality
     */
    fun buildAirQuality(): String {
        // Empty when the level is missing, the literal text null in any case, or AQI is not
        // positive.
        return if (weatherInfoModel.mAqiLevel.isNullOrEmpty() ||
            weatherInfoModel.mAqiLevel.equals(
                "null",
                ignoreCase = true
            ) || weatherInfoModel.mAqi <= 0
        ) {
            ""
        } else {
            var result = ResourcesUtils.getString(
                R.string.air_quality_today_title,
                weatherInfoModel.mAqiLevel.toString(),
                weatherInfoModel.mAqi
            )
            val language = LanguageCodeUtils.getWeatherLanguageParam()
            // For Chinese language codes the full-width colon is removed from the formatted title.
            if (language.contains("zh")) {
                result = result.replace("：", "")
            }
            result
        }
    }

    /**
     * 判断是否支持降水云图地图
     * 仅当城市在中国、系统语言为简体中文且非外销版本时才支持
     * @return boolean
     */
    fun isSupportPrecipitationCloudMap(): Boolean {
        val isCityInChina = isCnCity
        val isSimplifiedChineseLanguage: Boolean = LanguageCodeUtils.isSimplifiedChineseLanguage()
        // Requires a Chinese city, simplified Chinese language and AppFeature.isExpVersion false,
        // all together.
        val isSupport =
            isCityInChina && isSimplifiedChineseLanguage && !AppFeature.isExpVersion
        DebugLog.ds(
            "WeatherWrapper", "isCityInChina $isCityInChina " +
                    "isSimplifiedChineseLanguage $isSimplifiedChineseLanguage isSupport is $isSupport"
        )
        return isSupport
    }

    fun getEbbTideTime(): String {
        return "--"
    }

    fun getTideTime(): String {
        return "--"
    }

    companion object {
        /**
         * Feet per metre and miles per kilometre.
         */
        const val M_TO_FT: Double = 3.28084
        const val KM_TO_MI: Double = 0.621371192
        /**
         * 2000 m, the same distance as the metre visibility threshold.
         */
        const val DEFAULT_BLUR_M: Int = 2000
        const val WIND_POWER_ZERO: String = "0"
        /**
         * Recomputed on each read, so a language change applies at once: Arabic or Farsi get
         * U+066A wrapped in right-to-left marks, others get % wrapped in left-to-right marks.
         */
        val percentChar: String
            /**
             * 单位%显示方向问题
             * @return String % 符号
             */
            get() = if (LocalUtils.currentLanguageIsArabOrFarsi()) {
                "\u200f\u066a\u200f"
            } else {
                "\u200e%\u200e"
            }

        /**
         * Counts how many UV_LEVELS thresholds the index exceeds: 2 gives level 0, 7 gives 3, 10
         * gives 4. Negative indexes and levels beyond the description array give "-".
         */
        fun getUvInfo(context: Context, uvIndex: Int): String {
            var uvLevel = 0
            if (uvIndex >= 0) {
                if (uvIndex > UV_LEVELS[0]) {
                    uvLevel++
                    if (uvIndex > UV_LEVELS[1]) {
                        uvLevel++
                        if (uvIndex > UV_LEVELS[2]) {
                            uvLevel++
                            if (uvIndex > UV_LEVELS[3]) {
                                uvLevel++
                            }
                        }
                    }
                }
                val uvLevels = context.resources.getStringArray(R.array.new_uv_description)
                if (uvLevel < uvLevels.size) {
                    return uvLevels[uvLevel]
                }
            }
            return "-"
        }

        fun getPrecipitationProbabilityStr(num: Int): String {
            // Digits are localized first; a none or illegal result becomes "-", otherwise
            // percentChar is appended, so 30 gives 30% with direction marks.
            var probability = LocalUtils.convertNumberToLocal(num.toString())
            if (LocalUtils.isInfoNone(probability) || LocalUtils.isIllegal(probability)) {
                probability = "-"
            } else {
                probability = "$probability$percentChar"
            }
            return probability
        }
    }
}
