/*
 * Decides whether a morning or evening weather notification should go out for one followed city,
 * and builds its text. Each class is a separate check: handle() receives an AttendFullWeather,
 * picks the daily forecast entry for today (morning classes) or tomorrow (evening classes), and
 * stores it with its list index and any derived figure in private fields. Most checks compare a
 * figure against the threshold of their cloud config entry. Each instance keeps only what the last
 * handle call stored, so its getters describe the last city handled. The two travel checks also
 * keep an alternating text variant in shared preferences, which their notifyContent changes.
 */
package com.oplus.weather.exp.notify

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.DailyForecastBean
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.provider.data.transformToCityInfoLocal
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.RtlUtils
import com.oplus.weather.utils.RtlUtils.forceRtl
import com.oplus.weather.utils.RtlUtils.isRtl
import com.oplus.weather.utils.WeatherDataUnitProvider
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherNotificationManager

/**
 * Handle chain for the morning and evening notifications.
 * The companion holds helpers that format temperatures, wind and UV text.
 * Callers run handle() before reading the title, content, link or current day, because those read
 * fields that handle() sets.
 */
interface ExpMorningEveningNotifyHandleChain {
    /**
     * Shared by every implementation. Only the wind, wind-strength and UV helpers are public, so
     * other code can call them as ExpMorningEveningNotifyHandleChain.getWindInfo and so on; the
     * temperature formatters are private to this interface and its nested classes.
     */
    companion object {
        private const val TAG = "ExpMorningEveningNotifyHandleChain"
        /**
         * notifyChainType returns one of these two values. Most evening classes return the literal
         * 2 instead of CHAIN_NOTIFY_TYPE_EVENING, so changing a value here also means updating
         * those literals.
         */
        const val CHAIN_NOTIFY_TYPE_MORNING = 1
        const val CHAIN_NOTIFY_TYPE_EVENING = 2

        /**
         * Built lazily on first use and then shared by every helper in this companion, so all unit
         * conversions go through this one WeatherDataUnitProvider.
         */
        private val weatherDataUnitImpl: IWeatherDataUnit by lazy { WeatherDataUnitProvider() }

        /**
         * Formats one temperature. A null input counts as 0.0. The value goes through unitConvert
         * with the user's unit setting, is trimmed by BigDecimal so trailing zeros disappear, gets
         * a degree sign appended and is localized. With no unit change, 25.0 becomes "25°" and
         * 25.5 stays "25.5°".
         */
        private fun getTempWithUnitConvert(temp: Double?): String {
            // Read on every call, so a unit change in settings shows up in the next notification
            // text without rebuilding any check.
            val tempUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType

            // toBigDecimal on a Double builds the value from its string form, so 25.0 is exactly
            // 25.0. stripTrailingZeros then turns it into 25, and turns round tens into exponent
            // form, so 100.0 becomes 1E+2.
            val valueAfter =
                weatherDataUnitImpl.unitConvert(1, tempUnit, temp ?: 0.0)
                    .toBigDecimal()
                    .stripTrailingZeros()
            // toPlainString removes the exponent form, so 1E+2 prints as "100". Every ASCII hyphen
            // becomes an en dash, so -3.0 reads "–3".
            val value = valueAfter.toPlainString().replace("-", "–")

            // The digits and the degree sign pass through LocalUtils.convertNumberToLocal
            // together, as one string.
            return LocalUtils.convertNumberToLocal("${value}°")
        }

        /**
         * Range form of the formatter above. Each bound is converted and trimmed the same way and
         * the two are joined as min°~max°. With no unit change, 18.0 and 27.5 give "18°~27.5°". A
         * null bound prints as "0°", and the first argument always comes first in the text.
         */
        private fun getTempWithUnitConvert(tempMin: Double?, tempMax: Double?): String {
            val tempUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType

            val minAfter =
                weatherDataUnitImpl.unitConvert(1, tempUnit, tempMin ?: 0.0)
                    .toBigDecimal()
                    .stripTrailingZeros()
            val min = minAfter.toPlainString().replace("-", "–")

            val maxAfter =
                weatherDataUnitImpl.unitConvert(1, tempUnit, tempMax ?: 0.0).toBigDecimal().stripTrailingZeros()
            val max = maxAfter.toPlainString().replace("-", "–")

            // The order is fixed, so a caller that swaps its arguments prints the maximum on the
            // left.
            return LocalUtils.convertNumberToLocal("${min}°~${max}°")
        }

        fun getWindInfo(context: Context, windPower: String, windSpeed: String): String {
            // diffWind and windNuitType hold the same setting. diffWind only selects the branch;
            // windNuitType feeds both the conversion and the label lookup.
            val diffWind = WeatherSettingUtils.SettingDataUnit.instance.windUnitType
            val windNuitType = WeatherSettingUtils.SettingDataUnit.instance.windUnitType
            // Label of the selected unit. It is fetched before the branch but appended only in the
            // speed branch.
            val windNuit = weatherDataUnitImpl.unitInfo(2, windNuitType)
            // toInt truncates toward zero. A converted 12.8 becomes "12", and any speed below 1
            // becomes "0", which then shows the zero-wind string instead of a number.
            val convertedWindSpeed =
                weatherDataUnitImpl.unitConvert(
                    2,
                    windNuitType,
                    windSpeed.toDouble()
                ).toInt().toString()

            // Both branches overwrite this and fall back to "-" themselves whenever
            // LocalUtils.isInfoNone reports the chosen value as missing.
            var windInfo = "-"
            // 6 为蒲福风级单位
            if (diffWind == 6) {
                windInfo = if (!LocalUtils.isInfoNone(windPower)) {
                    // A power of exactly "0" has its own wording. Any other present value fills
                    // the wind_level format, so "3" produces that string with 3 in its
                    // placeholder.
                    if ("0" == windPower) {
                        context.getString(R.string.zero_wind_power)
                    } else {
                        String.format(context.getString(R.string.wind_level), windPower)
                    }
                } else {
                    "-"
                }
            } else {
                windInfo = if (!LocalUtils.isInfoNone(convertedWindSpeed)) {
                    // The comparison is on the truncated text, so any converted speed under 1
                    // lands here.
                    if ("0" == convertedWindSpeed) {
                        context.getString(R.string.zero_wind_power)
                    } else {
                        // 适配最大字号时风速与单位换行展示
                        if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                            // The meteorology_hour text inside the unit label is replaced by
                            // meteorology_hour_abbreviation to shorten it. In this branch a space
                            // and a line break separate the number from the label.
                            convertedWindSpeed + " \n" + windNuit.replace(
                                context.getString(R.string.meteorology_hour),
                                context.getString(R.string.meteorology_hour_abbreviation)
                            )
                        } else {
                            // Same shortened label, joined to the number with a single space.
                            convertedWindSpeed + " " + windNuit.replace(
                                context.getString(R.string.meteorology_hour),
                                context.getString(R.string.meteorology_hour_abbreviation)
                            )
                        }
                    }
                } else {
                    "-"
                }
            }
            // Every result, including "-" and the zero-wind string, is passed through
            // LocalUtils.convertNumberToLocal before it is returned.
            return LocalUtils.convertNumberToLocal(windInfo)
        }

        /**
         * Maps a wind power level to its description. The checks run top to bottom and the first
         * match wins: every value up to 2, negatives included, reads as a breeze; 5 gives
         * level_5_6; 9 gives level_9_10; anything from 18 up falls to the else branch. The text
         * comes from ResourcesUtils.context, not from a caller-supplied context.
         */
        fun getWindStrengthDescription(dayWindPower: Int): String {
            val description: Int = when {
                dayWindPower <= 2 -> {
                    R.string.wind_strength_level_breeze
                }

                dayWindPower <= 3 -> {
                    R.string.wind_strength_level_3_4
                }

                dayWindPower <= 4 -> {
                    R.string.wind_strength_level_4_5
                }

                dayWindPower <= 5 -> {
                    R.string.wind_strength_level_5_6
                }

                dayWindPower <= 6 -> {
                    R.string.wind_strength_level_6_7
                }

                dayWindPower <= 7 -> {
                    R.string.wind_strength_level_7_8
                }

                dayWindPower <= 8 -> {
                    R.string.wind_strength_level_8_9
                }

                dayWindPower <= 9 -> {
                    R.string.wind_strength_level_9_10
                }

                // Equality is enough here because every smaller value was caught by an earlier
                // range check. 10 alone gets level_10, and 11 moves on to level_10_11.
                dayWindPower == 10 -> {
                    R.string.wind_strength_level_10
                }

                dayWindPower <= 11 -> {
                    R.string.wind_strength_level_10_11
                }

                dayWindPower <= 12 -> {
                    R.string.wind_strength_level_11_12
                }

                // Each level from 13 to 17 has its own string, reached only after the range checks
                // above have failed.
                dayWindPower == 13 -> {
                    R.string.wind_strength_level_13
                }

                dayWindPower == 14 -> {
                    R.string.wind_strength_level_14
                }

                dayWindPower == 15 -> {
                    R.string.wind_strength_level_15
                }

                dayWindPower == 16 -> {
                    R.string.wind_strength_level_16
                }

                dayWindPower == 17 -> {
                    R.string.wind_strength_level_17
                }

                else -> {
                    R.string.wind_strength_level_18
                }
            }
            return ResourcesUtils.context.getString(description)
        }

        /**
         * Returns a string resource id, not text, so the caller resolves it. Values of 4 or less
         * map to the medium string, 5 and 6 to stronger, and 7 or more to extremely stronger. Zero
         * and negatives fall into the first band.
         */
        fun getUvIndexDescription(uvIndex: Int): Int {
            return when {
                uvIndex <= 4 -> {
                    R.string.intensity_of_rainfall_alert_medium
                }

                uvIndex <= 6 -> {
                    R.string.intensity_of_rainfall_alert_stronger
                }

                else -> {
                    R.string.intensity_of_rainfall_alert_extremely_stronger
                }
            }
        }
    }

    /**
     * Cloud config entry whose notifyType matches this implementation, or null when none does.
     * Null disables notifySwitch, makes priority -1, and makes every threshold comparison in this
     * file use 0.
     */
    val config: NotifyTimeConfigItem?

    // 后续接口调用均已最新天气数据为准
    fun handle(weather: AttendFullWeather): Boolean

    /**
     * Defaults to morning, but every class in this file overrides it. The evening classes return
     * 2.
     */
    fun notifyChainType() = CHAIN_NOTIFY_TYPE_MORNING

    /**
     * Identifies which text variant is being sent. Most classes return a fixed string. The two
     * travel classes return the id of the variant chosen by their latest notifyContent call.
     */
    fun noticeId(): String

    /**
     * Each title getter returns an empty string when the application context is unavailable. In
     * right-to-left contexts the title is wrapped by RtlUtils.forceRtl.
     */
    fun notifyTitle(): String

    /**
     * Most content getters return an empty string when the handled weather has no city name, so an
     * empty result means there is nothing to show.
     */
    fun notifyContent(): String

    /**
     * Evening classes take the city's dailyDetailAdLink and morning classes take the observation's
     * weatherAdLink. Both pass the link with the stored day index to LocalUtils.getExpTempUrl. A
     * missing or empty link gives an empty string.
     */
    fun jumpLink(): String

    /**
     * The entry chosen by the last handle call: tomorrow's in every evening class, today's in
     * every morning class. It stays null on a fresh instance until handle finds a matching day.
     */
    fun currentDailyWeather(): DailyForecastWeather?

    fun notifySwitch(): Boolean {
        // Enabled only when notificationSwitch is exactly 1. Any other value, or a missing config
        // entry, reads as off.
        return config?.notificationSwitch == 1
    }

    /**
     * Falls back to -1 when this implementation has no config entry.
     */
    val priority: Int
        get() = config?.priority ?: -1

    /**
     * Scans linearly and returns at the first equal element, so an empty array always gives false.
     * In this file it is called with the rain and snowfall code arrays of
     * ExpNotifyHandleChainManager.
     */
    fun isDayCodeInArray(dayCode: Int, rainDayCodes: IntArray): Boolean {
        rainDayCodes.forEach {
            if (it == dayCode) {
                return true
            }
        }
        return false
    }

    // 晚间明日高温提醒
    class EveningHighTempTips : ExpMorningEveningNotifyHandleChain {
        /**
         * State set by handle and read by the getters. weatherIndex is the position of tomorrow's
         * entry in dailyForecastWeathers and is passed to the link builder; it stays 0 on a fresh
         * instance if no entry matched.
         */
        private var weather: AttendFullWeather? = null
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex = 0
        private var maxTemp = 0.0

        /**
         * Key matched against notifyType in the evening config list. It must stay declared above
         * config: Kotlin runs property initializers in declaration order, and config reads this
         * value while the instance is built.
         */
        private val type = "evening_high_temp_tips"
        private val ids = "wdwb1"

        /**
         * Resolved once, when the instance is constructed, so a later config refresh is not seen
         * by this instance. If several entries share the type, the first one is used.
         */
        override val config: NotifyTimeConfigItem? =
            CloudExpNotifyConfigHolder
                .instance
                .morningEveningNotifyConfigModel
                .notifyEveningConfig
                .firstOrNull {
                    it.notifyType == type
                }

        /**
         * Picks tomorrow's entry using the city's time zone and reports a match when tomorrow's
         * maximum reaches the threshold. With threshold 35, a maximum of 35.2 passes and 34.9
         * fails. A missing city or a missing tomorrow entry returns false. A null maximum counts
         * as 0.0, and a missing config makes the threshold 0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val city = weather.attendCity ?: return false
            // Every entry is visited and each match overwrites the previous one, so the last entry
            // dated tomorrow is the one kept.
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                // 判断dailyForecastWeather是不是明天
                if (WeatherDataUtils.isTomorrow(dailyForecastWeather.time ?: 0L, city.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = dailyForecastWeather
                }
            }
            val tomorrow = tomorrowDailyForecastWeather ?: return false
            maxTemp = tomorrow.tempMax ?: 0.0

            // 最高温度达到阈值 满足通知条件
            return maxTemp >= (config?.threshold ?: 0)
        }

        /**
         * The title is looked up once to test the layout direction and again for the text. A null
         * context at either lookup gives an empty title.
         */
        override fun notifyTitle(): String {
            val content =
                if (RtlUtils.isRtl(WeatherApplication.getAppContext() ?: return ""))
                    RtlUtils.forceRtl(
                        WeatherApplication.getAppContext()?.getString(R.string.title_tomorrow_high_temperature_reminder) ?: ""
                    )
                else {
                    WeatherApplication.getAppContext()?.getString(R.string.title_tomorrow_high_temperature_reminder)
                } ?: ""
            return content
        }

        /**
         * Fills tomorrow_high_temperature_content with the city name, tomorrow's range followed by
         * a weather description, and tomorrow's maximum on its own. With no unit change this gives
         * something like "22°~35°Sunny" and "35°".
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            // The description comes from observeWeather, the current conditions, not from
            // tomorrow's daily entry.
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            val tempMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            val maxMinTempStr = getTempWithUnitConvert(tempMin, tempMax)
            // 判断数据是不是空
            if (weather.dailyForecastWeathers?.isEmpty() == true) {
                return ""
            }
            val maxTempStr = getTempWithUnitConvert(tempMax)
            val content = context.getString(
                R.string.tomorrow_high_temperature_content,
                cityName,
                maxMinTempStr + weatherDesc,
                maxTempStr
            )
            // Right-to-left contexts get the finished text wrapped by RtlUtils.forceRtl; other
            // contexts get it unchanged.
            return if (RtlUtils.isRtl(context)) RtlUtils.forceRtl(content) else content
        }

        /**
         * The stored index makes the link point at tomorrow's position in the forecast list.
         */
        override fun jumpLink(): String {
            val dailyDetailAdLink = weather?.attendCity?.dailyDetailAdLink ?: ""
            return if (dailyDetailAdLink != "") {
                LocalUtils.getExpTempUrl(dailyDetailAdLink, weatherIndex)
            } else ""
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String {
            return ids
        }

        /**
         * Uses the shared evening constant, unlike the other evening classes, which return the
         * literal 2.
         */
        override fun notifyChainType(): Int {
            return CHAIN_NOTIFY_TYPE_EVENING
        }
    }

    /**
     * Evening check with no weather condition. handle succeeds whenever the city exists, and the
     * title and content are fixed strings that ignore the forecast.
     */
    class EveningKnowAdvanceTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null


        override fun notifyChainType() = 2

        private val type = "evening_advance_temp_tips"

        private val noticeId = "ddwb1"

        /**
         * find behaves like firstOrNull here: it returns the first entry whose notifyType equals
         * type, or null.
         */
        override val config = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyEveningConfig.find { it.notifyType == type }

        /**
         * Returns true even when no entry is dated tomorrow. In that case currentDailyWeather
         * stays null on a fresh instance and the link is built with index 0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            weather.dailyForecastWeathers?.forEachIndexed { index, data ->
                if (WeatherDataUtils.isTomorrow(data.time ?: 0L, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = data
                }
            }
            return true
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_tomorrow_know_advance))
            } else {
                context.getString(R.string.title_tomorrow_know_advance)
            }
        }

        /**
         * The content string has no placeholders filled; only the RTL wrapping is applied.
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.tomorrow_know_advance_content))
            } else {
                context.getString(R.string.tomorrow_know_advance_content)
            }
        }

        override fun jumpLink(): String {
            val attendCity = weather?.attendCity
            val link = attendCity?.dailyDetailAdLink ?: ""
            return if (link == "") {
                ""
            } else {
                LocalUtils.getExpTempUrl(link, weatherIndex)
            }
        }

        override fun currentDailyWeather(): DailyForecastWeather? = tomorrowDailyForecastWeather

        override fun noticeId(): String = noticeId
    }

    /**
     * Evening check that fires when tomorrow's minimum is at or below the configured threshold.
     */
    class EveningLowTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null

        private var minTemp: Double = 0.0

        private val type = "evening_low_temp_tips"

        private val noticeId = "wdwb2"

        override val config = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyEveningConfig.find { it.notifyType == type }

        override fun notifyChainType() = 2

        /**
         * Uses the same tomorrow lookup as the high-temperature check. With threshold 0, a minimum
         * of -2.0 passes and 0.5 fails. A null minimum counts as 0.0, so it passes whenever the
         * threshold is 0 or more.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            weather.dailyForecastWeathers?.forEachIndexed { index, data ->
                if (WeatherDataUtils.isTomorrow(data.time ?: 0L, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = data
                }
            }
            // Returns false before minTemp is touched when no entry was dated tomorrow.
            tomorrowDailyForecastWeather ?: return false
            minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            // The Int threshold is widened to Double before the comparison. A missing config gives
            // 0.
            return minTemp <= (config?.threshold ?: 0).toDouble()
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_tomorrow_low_temperature_reminder))
            } else {
                context.getString(R.string.title_tomorrow_low_temperature_reminder)
            }
        }

        /**
         * Fills tomorrow_low_temperature_content with the city, tomorrow's min~max range followed
         * by the current observation's description, and tomorrow's minimum alone. The local
         * maxTempStr holds the whole range.
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            // A missing weather and an empty city name both give an empty content string.
            weather ?: return ""
            var cityName: String? = weather?.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDes = weather?.observeWeather?.weatherDesc ?: ""
            val maxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            val maxTempStr = getTempWithUnitConvert(minTemp, maxTemp)
            val tempStr = getTempWithUnitConvert(minTemp)
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.tomorrow_low_temperature_content, cityName, maxTempStr + weatherDes, tempStr))
            } else {
                context.getString(R.string.tomorrow_low_temperature_content, cityName, maxTempStr + weatherDes,tempStr)
            }
        }

        override fun jumpLink(): String {
            val attendCity = weather?.attendCity
            val link = attendCity?.dailyDetailAdLink ?: ""
            return if (link == "") {
                ""
            } else {
                LocalUtils.getExpTempUrl(link, weatherIndex)
            }
        }

        override fun currentDailyWeather(): DailyForecastWeather? = tomorrowDailyForecastWeather

        override fun noticeId(): String = noticeId
    }

    /**
     * Evening summary check with no threshold: it fires whenever the forecast contains an entry
     * for tomorrow.
     */
    class EveningPaperTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null

        private val type = "old_evening_tips"

        private val noticeId = "jwb1"

        override val config = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyEveningConfig.find { it.notifyType == type }

        override fun notifyChainType() = 2

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather

            val attendCity = weather.attendCity ?: return false

            weather.dailyForecastWeathers?.forEachIndexed { index, data ->
                if (WeatherDataUtils.isTomorrow(data.time ?: 0L, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = data
                }
            }

            // The presence of tomorrow's entry is the whole condition.
            tomorrowDailyForecastWeather ?: return false

            return true
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_tomorrow_good_evening))
            } else {
                context.getString(R.string.title_tomorrow_good_evening)
            }
        }

        /**
         * Fills tomorrow_good_evening_content with the city and tomorrow's range followed by the
         * current description. With no unit change this gives something like "12°~20°Cloudy".
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            weather ?: return ""
            val cityName = weather?.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val maxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            val maxTempStr = getTempWithUnitConvert(minTemp, maxTemp)
            val weatherDes = weather?.observeWeather?.weatherDesc ?: ""
            val tempStr = maxTempStr + weatherDes

            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.tomorrow_good_evening_content, cityName, tempStr))
            } else {
                context.getString(R.string.tomorrow_good_evening_content, cityName,tempStr)
            }
        }

        override fun jumpLink(): String {
            val attendCity = weather?.attendCity
            val link = attendCity?.dailyDetailAdLink ?: ""
            return if (link == "") {
                ""
            } else {
                LocalUtils.getExpTempUrl(link, weatherIndex)
            }
        }

        override fun currentDailyWeather(): DailyForecastWeather? = tomorrowDailyForecastWeather

        override fun noticeId(): String = noticeId
    }

    /**
     * 傍晚降雨提示
     */
    class EveningRainfallTempTips : ExpMorningEveningNotifyHandleChain {

        /**
         * Both figures are copied from tomorrow's entry in handle. The day code is used only in
         * handle; the probability is also shown by notifyContent.
         */
        private var weatherIndex = 0
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var precipitationProbability = 0
        private var eveningRainDayCode = 0

        private val type: String = "evening_rainfall_temp_tips"
        private val noticeId: String = "jywb1"

        /**
         * Uses the evening config list, like every other evening class.
         */
        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance
            .morningEveningNotifyConfigModel.notifyEveningConfig.find {
                type == it.notifyType
            }

        /**
         * Fires only when both conditions hold: tomorrow's precipitation probability reaches the
         * threshold, and tomorrow's day code is listed in
         * ExpNotifyHandleChainManager.rainDayCodes. With threshold 60, a probability of 70 passes
         * only if the code is listed, and 50 fails whatever the code. A missing probability or
         * code counts as 0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            // The return inside this inline let leaves handle itself, so the elvis after the block
            // runs only when the city is null.
            weather.attendCity?.let { attendCity ->
                weather.dailyForecastWeathers?.forEachIndexed { index, daily ->
                    if (WeatherDataUtils.isTomorrow(daily.time ?: 0L, attendCity.timeZone)) {
                        weatherIndex = index
                        tomorrowDailyForecastWeather = daily
                    }
                }
                // The block ends in an assignment and therefore yields Unit, never null. The elvis
                // returns false only when tomorrow's entry is missing.
                tomorrowDailyForecastWeather?.let {
                    precipitationProbability = it.precipitationProbability ?: 0
                    eveningRainDayCode = it.dayCode ?: 0
                } ?: return false
                //降雨代码 & 概率判断
                val isInRainCode =
                    isDayCodeInArray(eveningRainDayCode, ExpNotifyHandleChainManager.rainDayCodes)
                // A missing config makes the threshold 0, and then only the day-code test decides.
                return precipitationProbability >= (config?.threshold ?: 0) && isInRainCode
            } ?: return false
        }

        override fun notifyTitle(): String {
            return WeatherApplication.getAppContext()?.let {
                if (RtlUtils.isRtl(it)) {
                    RtlUtils.forceRtl(it.getString(R.string.title_tomorrow_rainfall_reminder))
                } else {
                    it.getString(R.string.title_tomorrow_rainfall_reminder)
                }
            } ?: ""
        }

        /**
         * Suppresses lint's check that the format arguments match the placeholders of the string
         * resource.
         */
        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            // A null context or a null weather falls through to the final elvis and gives "". An
            // empty city name returns "" straight out of notifyContent through the inline let. The
            // third template argument is WeatherWrapper's text for the probability stored by
            // handle.
            return WeatherApplication.getAppContext()?.let { context ->
                weather?.let {
                    val cityName = it.attendCity?.cityName
                    if (TextUtils.isEmpty(cityName)) {
                        return ""
                    }
                    val weatherDesc: String = it.observeWeather?.weatherDesc ?: ""
                    //明天的最高最低温
                    val temMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
                    val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
                    //拼接最高最低温格式化
                    val tempDesp = getTempWithUnitConvert(tempMin, temMax)
                    //降水概率文字描述
                    WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
                        .let { precipitationProbability ->
                            //格式化底部内容文案
                            if (RtlUtils.isRtl(context)) {
                                RtlUtils.forceRtl(
                                    context.getString(
                                        R.string.tomorrow_rainfall_reminder_content,
                                        cityName,
                                        tempDesp + weatherDesc,
                                        precipitationProbability
                                    )
                                )
                            } else {
                                context.getString(
                                    R.string.tomorrow_rainfall_reminder_content,
                                    cityName,
                                    tempDesp + weatherDesc,
                                    precipitationProbability
                                )
                            }
                        }
                }
            } ?: ""
        }

        /**
         * The first let turns a missing link into "". The second builds a URL only from a
         * non-empty string, and the outer elvis covers a missing city.
         */
        override fun jumpLink(): String {
            return weather?.attendCity?.let {
                it.dailyDetailAdLink ?: ""
            }?.let {
                if (it != "") LocalUtils.getExpTempUrl(it, weatherIndex) else ""
            } ?: ""
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String = noticeId

        override fun notifyChainType(): Int = 2

    }

    /**
     * 傍晚降雪提示
     */
    class EveningSnowfalTempTips : ExpMorningEveningNotifyHandleChain {

        /**
         * Copied from tomorrow's entry by handle, as in the rainfall check.
         */
        private var weatherIndex = 0
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var precipitationProbability = 0
        private var veningSnowfallDayCode = 0

        private val type: String = "evening_snowfal_temp_tips"
        private val  noticeId: String = "jxwb1"

        override  val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance
                .morningEveningNotifyConfigModel.notifyEveningConfig.find {
                    type == it.notifyType
                }

        /**
         * Works like the rainfall check except that tomorrow's day code must appear in
         * snowfallDayCodes. With threshold 50, a probability of 55 and a listed snow code passes,
         * while the same probability with a rain-only code fails.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.attendCity?.let { attendCity ->
                weather.dailyForecastWeathers?.forEachIndexed { index, daily ->
                    if (WeatherDataUtils.isTomorrow(daily.time ?: 0L, attendCity.timeZone)) {
                        weatherIndex = index
                        tomorrowDailyForecastWeather = daily
                    }
                }
                // As in the rainfall check, the block ends in an assignment, so this elvis fires
                // only when tomorrow's entry is null.
                tomorrowDailyForecastWeather?.let {
                    precipitationProbability = it.precipitationProbability ?: 0
                    veningSnowfallDayCode = it.dayCode ?: 0
                } ?: return false
                //降雪代码 & 概率判断
                val isInSnowCode =
                        isDayCodeInArray(
                                veningSnowfallDayCode,
                                ExpNotifyHandleChainManager.snowfallDayCodes
                        )
                // Both parts are evaluated against tomorrow's values only; today's entry plays no
                // part.
                return precipitationProbability >= (config?.threshold ?: 0) && isInSnowCode
            } ?: return false
        }

        override fun notifyTitle(): String {
            return WeatherApplication.getAppContext()?.let {
                if (RtlUtils.isRtl(it)) {
                    RtlUtils.forceRtl(it.getString(R.string.title_tomorrow_snowfal_reminder))
                } else {
                    it.getString(R.string.title_tomorrow_snowfal_reminder)
                }
            } ?: ""
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            // Resolves like the rainfall content. A missing context or weather gives "", and an
            // empty city returns "" from inside the inline let. The template takes the city, the
            // range with the current description, and the probability text.
            return WeatherApplication.getAppContext()?.let { context ->
                weather?.let {
                    val cityName = it.attendCity?.cityName
                    if (TextUtils.isEmpty(cityName)) {
                        return ""
                    }
                    val weatherDesc: String = it.observeWeather?.weatherDesc ?: ""
                    //明天的最高最低温
                    val temMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
                    val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
                    //拼接最高最低温格式化
                    val tempDesp = getTempWithUnitConvert(tempMin, temMax)
                    //降水概率文字描述
                    WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability).let { percipitation ->
                        //格式化底部内容文案
                        if (RtlUtils.isRtl(context)) {
                            RtlUtils.forceRtl(
                                    context.getString(
                                            R.string.tomorrow_snowfal_reminder_content,
                                            cityName,
                                            tempDesp + weatherDesc,
                                            percipitation
                                    )
                            )
                        } else {
                            context.getString(
                                    R.string.tomorrow_snowfal_reminder_content,
                                    cityName,
                                    tempDesp + weatherDesc,
                                    percipitation
                            )
                        }
                    }
                }
            } ?: ""
        }

        /**
         * Same two-step link building as the rainfall check: missing or empty gives "", otherwise
         * the city link with tomorrow's index.
         */
        override fun jumpLink(): String {
            return weather?.attendCity?.let {
                it.dailyDetailAdLink ?: ""
            }?.let {
                if (it != "") LocalUtils.getExpTempUrl(it, weatherIndex) else ""
            } ?: ""
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String = noticeId

        override fun notifyChainType(): Int = 2

    }

    //晚上 防晒和温差提醒
    class EveningSunProtectionrTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_protectionr_temp_tips"
        private val noticeId = "wwxwb1"
        private var weather: AttendFullWeather? = null
        /**
         * firstOrNull, matched on this class's type key, in the evening config list.
         */
        override val config: NotifyTimeConfigItem? =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyEveningConfig.firstOrNull { it.notifyType == type }
        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var tomorrowUvIndex = 0

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false

            val forecastDailyWeathers = weather.dailyForecastWeathers
            forecastDailyWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (WeatherDataUtils.isTomorrow(dailyForecastWeather.time ?: 0, attendCity.timeZone)) {
                    weatherIndex = index
                    this.tomorrowDailyForecastWeather = dailyForecastWeather
                }
            }

            // This notification is never triggered; handle only records tomorrow's forecast
            return false
        }

        /**
         * Still meaningful after handle has returned false: it holds tomorrow's entry if one was
         * found.
         */
        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String {
            return noticeId
        }

        /**
         * Same RTL handling as the other titles, written with run around the looked-up string.
         */
        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(context)) {
                context.getString(R.string.title_tomorrow_sun_protectionr).run {
                    RtlUtils.forceRtl(this)
                }
            } else {
                context.getString(R.string.title_tomorrow_sun_protectionr)
            }
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            WeatherApplication.getAppContext() ?: return ""
            val weather = this.weather ?: return ""

            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            val maxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            getTempWithUnitConvert(minTemp, maxTemp)
            return ""
        }

        override fun jumpLink(): String {
            val dailyDetailAdLink = weather?.attendCity?.dailyDetailAdLink ?: ""
            if (dailyDetailAdLink != "") {
                return LocalUtils.getExpTempUrl(dailyDetailAdLink, weatherIndex)
            }
            return ""
        }

        override fun notifyChainType(): Int {
            return 2
        }

    }

    //晚上 明天温差提醒
    class EveningTemperatureDifferenceOneTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_temperaturer_one_temp_tips"
        private val noticeId = "wdwb4"
        private var weather: AttendFullWeather? = null
        /**
         * Today's entry is needed as well as tomorrow's, because the condition compares the maxima
         * of the two days.
         */
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        override val config: NotifyTimeConfigItem? =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyEveningConfig.firstOrNull { it.notifyType == type }
        private var weatherIndex = 0

        /**
         * Holds tomorrow's maximum minus today's maximum, a difference rather than a temperature.
         * notifyContent formats it as the difference figure.
         */
        private var maxTemp: Double = 0.0

        /**
         * Today is matched with DateUtils.isToday, which uses the device's time zone, while
         * tomorrow is matched in the city's time zone. The check needs both entries and takes
         * tomorrow's maximum minus today's: today 20 and tomorrow 28 give 8, which passes a
         * threshold of 5. A cooler tomorrow gives a negative value.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            val forecastDailyWeathers = weather.dailyForecastWeathers
            forecastDailyWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (WeatherDataUtils.isTomorrow(dailyForecastWeather.time ?: 0, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = dailyForecastWeather
                }

                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }

            // Without both entries the subtraction below would fall back to 0.0 values, so the
            // check stops here first.
            if (tomorrowDailyForecastWeather == null || todayDailyForecastWeather == null) {
                return false
            }

            val tomorrowMaxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val todayMaxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            val dropTemp = (tomorrowMaxTemp - todayMaxTemp)
            maxTemp = dropTemp
            return dropTemp >= (config?.threshold ?: 0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String {
            return noticeId
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(context)) {
                context.getString(R.string.title_tomorrow_temperature_difference_reminder).run {
                    RtlUtils.forceRtl(this)
                }
            } else {
                context.getString(R.string.title_tomorrow_temperature_difference_reminder)
            }
        }

        /**
         * Fills the template with the city, tomorrow's range followed by the current description,
         * and the stored difference printed by the single-value formatter, for example "8°".
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = this.weather ?: return ""

            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            val maxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            val tempRange = getTempWithUnitConvert(minTemp, maxTemp)
            val diffTemp = getTempWithUnitConvert(this.maxTemp)
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.tomorrow_temperature_difference_one_content, cityName, tempRange + weatherDesc, diffTemp))
            } else {
                context.getString(R.string.tomorrow_temperature_difference_one_content, cityName, tempRange + weatherDesc, diffTemp)
            }
        }

        override fun jumpLink(): String {
            val dailyDetailAdLink = weather?.attendCity?.dailyDetailAdLink ?: ""
            if (dailyDetailAdLink != "") {
                return LocalUtils.getExpTempUrl(dailyDetailAdLink, weatherIndex)
            }
            return ""
        }

        override fun notifyChainType(): Int {
            return 2
        }

    }

    /**
     * Evening check on the spread between tomorrow's maximum and minimum.
     */
    class EveningTemperatureDifferenceTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_temperaturer_temp_tips"
        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyEveningConfig.find { it.notifyType == type }

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var tomorrowTemperatureDifference: Double = 0.0
        private var weatherIndex: Int = 0
        override fun noticeId(): String = "wdwb3"

        /**
         * Computes tomorrow's maximum minus its minimum: 30 and 18 give 12, which passes a
         * threshold of 10. The threshold is converted to Double before the comparison, and a
         * missing config makes it 0.0. A missing bound counts as 0.0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            val forecastWeathers = weather.dailyForecastWeathers

            forecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val dailyForecastTime = dailyForecastWeather.time ?: 0L
                if (WeatherDataUtils.isTomorrow(dailyForecastTime, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = dailyForecastWeather
                }
            }
            // This local val shadows the field with a non-null copy, so the reads below need no
            // null checks.
            val tomorrowDailyForecastWeather = tomorrowDailyForecastWeather ?: return false
            val tempMax = tomorrowDailyForecastWeather.tempMax ?: 0.0
            val tempMin = tomorrowDailyForecastWeather.tempMin ?: 0.0
            tomorrowTemperatureDifference = (tempMax - tempMin)
            return tomorrowTemperatureDifference >= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? = tomorrowDailyForecastWeather

        override fun notifyChainType(): Int  = 2

        override fun notifyTitle(): String {
            val appContext = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(appContext)) {
                RtlUtils.forceRtl(appContext.getString(R.string.title_tomorrow_morning_evening_temperaturer))
            } else {
                appContext.getString(R.string.title_tomorrow_morning_evening_temperaturer)
            }
        }

        /**
         * Fills tomorrow_morning_evening_temperaturer with the city, tomorrow's range followed by
         * the current description, and the spread stored by handle.
         */
        override fun notifyContent(): String {
            val appContext = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val city = weather.attendCity?.cityName
            if (TextUtils.isEmpty(city)) return ""
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""

            // The range comes from tomorrow's entry. A missing bound prints as "0°".
            val tomorrowMaxTempWithUnit = getTempWithUnitConvert(tomorrowDailyForecastWeather?.tempMin ?: 0.0,tomorrowDailyForecastWeather?.tempMax ?: 0.0 )
            val dailyForecastMorningAndEveningTempDiff =
                weather.dailyForecastWeathers
            // Returns empty only for a daily list that exists but is empty. A null list continues.
            if (dailyForecastMorningAndEveningTempDiff != null && dailyForecastMorningAndEveningTempDiff.isEmpty()) return ""
            // The spread computed by handle, printed as a single value such as "12°".
            val tomorrowTemperatureDifferenceTemp = getTempWithUnitConvert(tomorrowTemperatureDifference)
            return if (RtlUtils.isRtl(appContext)) {
                RtlUtils.forceRtl(
                    appContext.getString(
                        R.string.tomorrow_morning_evening_temperaturer,
                        city,
                        tomorrowMaxTempWithUnit + weatherDesc,
                        tomorrowTemperatureDifferenceTemp,
                    )
                )
            } else {
                appContext.getString(
                    R.string.tomorrow_morning_evening_temperaturer,
                    city,
                    tomorrowMaxTempWithUnit + weatherDesc,
                    tomorrowTemperatureDifferenceTemp,
                )
            }
        }

        override fun jumpLink(): String {
            val url = weather?.attendCity?.dailyDetailAdLink ?: ""
            return if (url == "") ""
            else
                LocalUtils.getExpTempUrl(url, weatherIndex)
        }
    }

    /**
     * Evening check on how far tomorrow's minimum falls below today's.
     */
    class EveningTemperatureDifferenceTwoTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_temperaturer_two_temp_tips"
        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyEveningConfig.find { it.notifyType == type }

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var minTemp: Double = 0.0
        private var weatherIndex: Int = 0
        override fun noticeId(): String = "wdwb5"

        /**
         * Today is matched in the device's time zone and tomorrow in the city's. The difference is
         * today's minimum minus tomorrow's: 15 today and 7 tomorrow give 8, which passes a
         * threshold of 6. A warmer night tomorrow gives a negative value, which never reaches a
         * threshold of 0 or more.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            val forecastWeathers = weather.dailyForecastWeathers

            forecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val dailyForecastTime = dailyForecastWeather.time ?: 0L
                if (WeatherDataUtils.isTomorrow(dailyForecastTime, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = dailyForecastWeather
                }
                if (DateUtils.isToday(dailyForecastTime)) {
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // Both entries must exist before the subtraction.
            if (tomorrowDailyForecastWeather == null) return false
            if (todayDailyForecastWeather == null) return false
            val todayDailyForecastMinTemp =
                todayDailyForecastWeather?.tempMin ?: 0.0
            val tomorrowDailyForecastMinTemp =
                tomorrowDailyForecastWeather?.tempMin ?: 0.0
            minTemp = todayDailyForecastMinTemp - tomorrowDailyForecastMinTemp
            return minTemp >= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? = tomorrowDailyForecastWeather

        override fun notifyChainType(): Int  = 2

        override fun notifyTitle(): String {
            val appContext = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(appContext)) {
                RtlUtils.forceRtl(appContext.getString(R.string.title_tomorrow_temperature_difference_reminder))
            } else {
                appContext.getString(R.string.title_tomorrow_temperature_difference_reminder)
            }
        }

        override fun notifyContent(): String {
            val appContext = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val city = weather.attendCity?.cityName
            if (TextUtils.isEmpty(city)) return ""

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            // The range shown is tomorrow's min~max, read from tomorrowDailyForecastWeather.
            val todayMaxTempWithUnit = getTempWithUnitConvert(tomorrowDailyForecastWeather?.tempMin ?: 0.0,tomorrowDailyForecastWeather?.tempMax ?: 0.0 )
            // The difference from handle, printed as a single value such as "8°".
            val tomorrowTwoTemperatureDifferenceTemp = getTempWithUnitConvert(minTemp)
            return if (RtlUtils.isRtl(appContext)) {
                RtlUtils.forceRtl(
                    appContext.getString(
                        R.string.tomorrow_temperature_difference_two_content,
                        city,
                        todayMaxTempWithUnit + weatherDesc,
                        tomorrowTwoTemperatureDifferenceTemp,
                    )
                )
            } else {
                appContext.getString(
                    R.string.tomorrow_temperature_difference_two_content,
                    city,
                    todayMaxTempWithUnit + weatherDesc,
                    tomorrowTwoTemperatureDifferenceTemp,
                )
            }
        }

        override fun jumpLink(): String {
            val url = weather?.attendCity?.dailyDetailAdLink ?: ""
            return if (url == "") ""
            else
                LocalUtils.getExpTempUrl(url, weatherIndex)
        }
    }

    /**
     * Evening travel hint with no threshold. It fires whenever tomorrow's entry exists and
     * alternates between two texts from one push to the next, each text with its own notice id.
     */
    class EveningTravelOperationTips : ExpMorningEveningNotifyHandleChain {

        /**
         * Preference key and variant values for the alternation. The key differs from the morning
         * travel class's key, so the morning and evening hints alternate independently.
         */
        companion object {
            private const val OPERATION_TRAVEL_TYPE = "EVENING_OPERATION_TRAVEL_TYPE"
            private const val OPERATION_TRAVEL_TYPE_ONE = "OPERATION_TRAVEL_TYPE_ONE"
            private const val OPERATION_TRAVEL_TYPE_TWO = "OPERATION_TRAVEL_TYPE_TWO"
        }

        private val type = "evening_travel_temp_tips"
        private val noticeTypeOneId = "yywb1"
        private val noticeTypeTwoId = "yywb2"
        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyEveningConfig
                .firstOrNull { it.notifyType == type }
        /**
         * The variant chosen by the latest notifyContent call. It starts as type one on a fresh
         * instance.
         */
        private var pushType = OPERATION_TRAVEL_TYPE_ONE

        private var weather: AttendFullWeather? = null
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex = 0
        /**
         * City time zone value passed to the sunrise formatter. 8f is used when the city supplies
         * none.
         */
        private var timeZone: Float = 8f
        private var sunriseTime = 0L
        private var dayWindSpeed = 0
        private var dayWindPower = 0

        override fun notifyChainType(): Int {
            return 2
        }

        /**
         * Stores the city's time zone, tomorrow's entry and its sunrise and wind values, then
         * returns true as soon as tomorrow's entry exists. Missing values default to 0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val city = weather.attendCity ?: return false
            weather.attendCity ?: return false
            // Refreshed on every handle call, so the sunrise time is formatted for the city most
            // recently handled.
            timeZone = weather.attendCity?.transformToCityInfoLocal()?.cityTimezone ?: 8f
            weather.dailyForecastWeathers?.forEachIndexed { index, weather ->
                if (WeatherDataUtils.isTomorrow(weather.time ?: 0L, city.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = weather
                }
            }

            tomorrowDailyForecastWeather ?: return false
            sunriseTime = tomorrowDailyForecastWeather?.sunriseTime ?: 0L
            dayWindSpeed = tomorrowDailyForecastWeather?.dayWindSpeed ?: 0
            dayWindPower = tomorrowDailyForecastWeather?.dayWindPower ?: 0

            return true
        }

        override fun notifyTitle(): String {
            return WeatherApplication.getAppContext()?.let {
                if (isRtl(it)) {
                    it.getString(R.string.title_tomorrow_travel_tips).forceRtl()
                } else {
                    it.getString(R.string.title_tomorrow_travel_tips)
                }
            } ?: ""
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            // Builds the text and also advances the alternation. It reads the last variant from
            // shared preferences, flips it, stores the new value with putValue and sets pushType.
            // Each call therefore changes the stored state, and noticeId reports the variant of
            // the latest call.
            return WeatherApplication.getAppContext()?.let { context ->
                weather?.run {
                    val jumpCityName = attendCity?.cityName
                    if (TextUtils.isEmpty(jumpCityName)) {
                        return@let ""
                    }
                    // Uses tomorrow's own dayWeatherDesc, whereas the other evening templates
                    // append the current observation's description.
                    val tomorrowDesc = tomorrowDailyForecastWeather?.dayWeatherDesc ?: ""
                    val tempMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
                    val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
                    val tomorrowTemp = "${getTempWithUnitConvert(tempMin, tempMax)}$tomorrowDesc"
                    // Makes sure the preferences object exists before sharedPreferences is read.
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                    // An empty stored value gives type one. A stored type one gives type two, and
                    // any other stored value, including type two, gives type one. Successive calls
                    // therefore produce one, two, one, two.
                    val type =
                        SharedPreferenceManager.sharedPreferences.getString(
                            OPERATION_TRAVEL_TYPE,
                            ""
                        ) as String
                    // 两种文案交替推送
                    pushType = if (TextUtils.isEmpty(type)) {
                        OPERATION_TRAVEL_TYPE_ONE
                    } else {
                        if (type == OPERATION_TRAVEL_TYPE_ONE) OPERATION_TRAVEL_TYPE_TWO else OPERATION_TRAVEL_TYPE_ONE
                    }

                    // Persisted before the text is built, so the next call sees this variant even
                    // if the text turns out empty.
                    context.putValue(OPERATION_TRAVEL_TYPE, pushType)

                    // Variant one shows tomorrow's sunrise time, formatted with the time zone
                    // stored by handle.
                    if (pushType == OPERATION_TRAVEL_TYPE_ONE) {
                        val sunRiseTime =
                            LocalDateUtils.getCurrentHourMinutesString(context, sunriseTime, timeZone)
                        if (isRtl(context)) {
                            context.getString(
                                R.string.tomorrow_travel_tips_one_content,
                                jumpCityName, tomorrowTemp, sunRiseTime
                            ).forceRtl()
                        } else {
                            context.getString(
                                R.string.tomorrow_travel_tips_one_content,
                                jumpCityName, tomorrowTemp, sunRiseTime
                            )
                        }
                    } else {
                        // Variant two shows the strength description for tomorrow's dayWindPower.
                        // A null power gives empty content, which in RTL is still passed through
                        // forceRtl.
                        if (isRtl(context)) {
                            (tomorrowDailyForecastWeather?.dayWindPower?.let {
                                context.getString(R.string.tomorrow_travel_tips_two_content, jumpCityName, tomorrowTemp, getWindStrengthDescription(it.toInt()))
                            } ?: "").forceRtl()
                        } else {
                            tomorrowDailyForecastWeather?.dayWindPower?.let {
                                context.getString(R.string.tomorrow_travel_tips_two_content, jumpCityName, tomorrowTemp, getWindStrengthDescription(it.toInt()))
                            } ?: ""
                        }
                    }
                }
            } ?: ""
        }

        override fun jumpLink(): String {
            val cityOneLink = weather?.attendCity?.dailyDetailAdLink ?: ""
            return if (cityOneLink != "") {
                LocalUtils.getExpTempUrl(cityOneLink, weatherIndex)
            } else {
                ""
            }
        }

        /**
         * Depends on the pushType set by the latest notifyContent. Before any such call it returns
         * the type one id.
         */
        override fun noticeId(): String {
            return if (pushType == OPERATION_TRAVEL_TYPE_ONE) noticeTypeOneId else noticeTypeTwoId
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }
    }

    /**
     * 清晨高温提示
     *
     */
    class MorningHighTempTips : ExpMorningEveningNotifyHandleChain {

        /**
         * Morning check. Like every morning class, it matches today with DateUtils.isToday, which
         * uses the device's time zone rather than the city's.
         */
        private val type = "morning_high_temp_tips"

        override val config = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
            it.notifyType == type
        }

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private var weather: AttendFullWeather? = null

        private var weatherIndex: Int = 0

        private var maxTemp = 0.0

        override fun noticeId(): String {
            return "wdzb1"
        }

        override fun notifyChainType(): Int {
            return 1
        }

        /**
         * Fills today_high_temperature_content with the city, the current observed temperature
         * followed by its description, and today's forecast maximum stored by handle. This gives
         * something like "28°Sunny" and "36°". A missing observed temperature prints as "0°".
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) return ""

            val tempAfterUnitChange = getTempWithUnitConvert(weather.observeWeather?.temp)
            val maxTempAfterUnitChange = getTempWithUnitConvert(maxTemp)

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_high_temperature_content,
                        cityName,
                        tempAfterUnitChange + weatherDesc,
                        maxTempAfterUnitChange
                    )
                )
            } else context.getString(
                R.string.today_high_temperature_content,
                cityName,
                tempAfterUnitChange + weatherDesc,
                maxTempAfterUnitChange
            )
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_high_temperature_reminder))
            } else context.getString(R.string.title_today_high_temperature_reminder)
        }

        /**
         * Morning links use the observation's weatherAdLink with today's index.
         */
        override fun jumpLink(): String {
            val weatherJumpLink = weather?.observeWeather?.weatherAdLink ?: ""

            if (weatherJumpLink != "") {
                return LocalUtils.getExpTempUrl(weatherJumpLink, weatherIndex)
            }
            return ""
        }

        /**
         * Stores today's entry and index, then fires when today's maximum reaches the threshold:
         * 36 against 35 passes. With no entry for today it returns false. A null maximum counts as
         * 0.0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            val dailyForecastWeather = todayDailyForecastWeather ?: return false
            maxTemp = dailyForecastWeather.tempMax ?: 0.0
            return maxTemp >= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }
    }

    /**
     * 清晨低温提示
     *
     */
    class MorningLowTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "morning_low_temp_tips"

        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private var weather: AttendFullWeather? = null

        private var weatherIndex: Int = 0

        private var tempMin = 0.0

        override fun noticeId(): String {
            return "wdzb2"
        }

        override fun notifyChainType(): Int {
            return 1
        }

        /**
         * Same layout as the morning high-temperature text, but the last argument is today's
         * minimum stored by handle.
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) return ""

            val tempAfterUnitChange = getTempWithUnitConvert(weather.observeWeather?.temp)
            val tempMinAfterUnitChange = getTempWithUnitConvert(tempMin)

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_low_temperature_content,
                        cityName, tempAfterUnitChange + weatherDesc, tempMinAfterUnitChange
                    )
                )
            } else context.getString(
                R.string.today_low_temperature_content,
                cityName, tempAfterUnitChange + weatherDesc, tempMinAfterUnitChange
            )
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_low_temperature_reminder))
            } else context.getString(R.string.title_today_low_temperature_reminder)
        }

        override fun jumpLink(): String {
            val weatherJumpLink = weather?.observeWeather?.weatherAdLink ?: ""

            if (weatherJumpLink != "") {
                return LocalUtils.getExpTempUrl(weatherJumpLink, weatherIndex)
            }
            return ""
        }

        /**
         * Fires when today's minimum is at or below the threshold, for example -3 against 0. A
         * missing config makes the threshold 0.0, and a null minimum counts as 0.0, so it passes
         * in that case.
         */
        override fun handle(weather: AttendFullWeather): Boolean {

            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            val dailyForecastWeather = todayDailyForecastWeather ?: return false
            tempMin = dailyForecastWeather.tempMin ?: 0.0
            return tempMin <= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }
    }

    /**
     * 清晨当日温差提示
     *
     */
    class MorningEeveningTemperaturerDifferenceTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "morning_temperaturer_temp_tips"

        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private var weather: AttendFullWeather? = null

        private var weatherIndex: Int = 0

        /**
         * Today's maximum minus today's minimum, computed in handle and printed by notifyContent.
         */
        private var temperatureDifference = 0.0

        override fun noticeId(): String {
            return "wdzb3"
        }

        override fun notifyChainType(): Int {
            return 1
        }

        /**
         * Shows the current observed temperature and description, then the spread from handle, for
         * example "20°Sunny" and "12°".
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) return ""

            val tempAfterUnitChange = getTempWithUnitConvert(weather.observeWeather?.temp)
            val temperatureDifference = getTempWithUnitConvert(temperatureDifference)

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_morning_evening_temperaturer_content,
                        cityName, tempAfterUnitChange + weatherDesc, temperatureDifference
                    )
                )
            } else context.getString(
                R.string.today_morning_evening_temperaturer_content,
                cityName, tempAfterUnitChange + weatherDesc, temperatureDifference
            )
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_morning_evening_temperaturer))
            } else context.getString(R.string.title_today_morning_evening_temperaturer)
        }

        override fun jumpLink(): String {
            val weatherJumpLink = weather?.observeWeather?.weatherAdLink ?: ""

            if (weatherJumpLink != "") {
                return LocalUtils.getExpTempUrl(weatherJumpLink, weatherIndex)
            }
            return ""
        }

        /**
         * Today's 26 and 14 give 12, which passes a threshold of 10. A missing bound counts as
         * 0.0, so a null minimum makes the spread equal to the maximum.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            val dailyForecastWeather = todayDailyForecastWeather ?: return false
            temperatureDifference =
                (dailyForecastWeather.tempMax ?: 0.0) - (dailyForecastWeather.tempMin ?: 0.0)

            return temperatureDifference >= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }
    }

    /**
    * 过早安 气温提示
    */
    class MorningPaperTempTips: ExpMorningEveningNotifyHandleChain {
        private val type = "old_morning_tips"
        private val noticeId = "jzb1"
        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyMorningConfig.firstOrNull { it.notifyType == type }
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var weatherIndex: Int = 0
        override fun notifyChainType(): Int {
            return 1
        }

        /**
         * Fires whenever an entry dated today exists. There is no threshold.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val date = dailyForecastWeather.time
                if (DateUtils.isToday(date ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            return todayDailyForecastWeather != null
        }

        /**
         * Fills today_morning_paper with the city and today's range followed by the current
         * description.
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) return ""
            val maxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = todayDailyForecastWeather?.tempMin ?: 0.0
            // The Companion qualifier is explicit here but calls the same private range formatter
            // the other classes use.
            val tempStr = "${Companion.getTempWithUnitConvert(
                minTemp,
                maxTemp
            )}${weather.observeWeather?.weatherDesc ?: ""}"
            return if(RtlUtils.isRtl(context)){
                RtlUtils.forceRtl(
                    context.getString(
                    R.string.today_morning_paper,
                    cityName,
                    tempStr
                )
                )
            }else{
                context.getString(
                    R.string.today_morning_paper,
                    cityName,
                    tempStr
                )
            }
        }

        override fun jumpLink(): String {
            val weatherAdLink = weather?.observeWeather?.weatherAdLink ?: ""
            return if (weatherAdLink != "") {
                LocalUtils.getExpTempUrl(weatherAdLink, weatherIndex)
            } else {
                ""
            }
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if(RtlUtils.isRtl(context)){
                RtlUtils.forceRtl(
                    context.getString(
                    R.string.title_today_morning_paper
                )
                )
            }else{
                context.getString(
                    R.string.title_today_morning_paper
                )
            }
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun noticeId(): String {
            return noticeId
        }

    }

    /**
     * 晨间 降雨提醒 气温提示
     */
    class MorningRainfallReminderTempTips: ExpMorningEveningNotifyHandleChain {
        private val type = "morning_rainfall_temp_tips"
        private val noticeId = "jyzb1"
        private var precipitationProbability = 0
        private var rainDayCode = 0
        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyMorningConfig.firstOrNull { it.notifyType == type }
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var weatherIndex: Int = 0
        override fun notifyChainType(): Int {
            return 1
        }

        /**
         * Fires when today's probability reaches the threshold and today's day code is listed in
         * rainDayCodes. With threshold 40, a probability of 80 and a listed code passes; an
         * unlisted code fails.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val date = dailyForecastWeather.time
                if (DateUtils.isToday(date ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // This local non-null copy shadows the field for the reads below.
            val todayDailyForecastWeather = this.todayDailyForecastWeather ?: return false
            precipitationProbability = todayDailyForecastWeather.precipitationProbability ?: 0
            rainDayCode = todayDailyForecastWeather.dayCode ?: 0
            val conditionCode = isDayCodeInArray(rainDayCode, ExpNotifyHandleChainManager.rainDayCodes)
            return precipitationProbability >= (config?.threshold ?: 0) && conditionCode
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            // Fills today_rainfall_reminder_content with the city, today's range followed by the
            // current description, and WeatherWrapper's text for the stored probability.
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) return ""
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            val maxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = todayDailyForecastWeather?.tempMin ?: 0.0
            val tempStr = "${Companion.getTempWithUnitConvert(
                minTemp,
                maxTemp
            )}$weatherDesc"
            return if(RtlUtils.isRtl(context)){
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_rainfall_reminder_content,
                        cityName,
                        tempStr,
                        WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
                    )
                )
            }else{
                context.getString(
                    R.string.today_rainfall_reminder_content,
                    cityName,
                    tempStr,
                    WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
                )
            }
        }

        override fun jumpLink(): String {
            val weatherAdLink = weather?.observeWeather?.weatherAdLink ?: ""
            return if (weatherAdLink != "") {
                LocalUtils.getExpTempUrl(weatherAdLink, weatherIndex)
            } else {
                ""
            }
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if(RtlUtils.isRtl(context)){
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.title_today_rainfall_reminder
                    )
                )
            }else{
                context.getString(
                    R.string.title_today_rainfall_reminder
                )
            }
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun noticeId(): String {
            return noticeId
        }

    }

    //早间下雪提醒气温
    class MorningSnowfalReminderTempTips : ExpMorningEveningNotifyHandleChain {
        private var weather: AttendFullWeather? = null
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex: Int = 0
        private var precipitationProbability: Int = 0
        private var snowfallDayCode: Int = 0
        private val type = "morning_snowfal_temp_tips"
        private val noticeId = "jxzb1"
        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

        /**
         * The let yields the combined condition, and the elvis turns a missing today entry into
         * false.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.also { dailyForecastWeathers ->
                dailyForecastWeathers.forEachIndexed { index, dailyForecastWeate ->
                    if (DateUtils.isToday(dailyForecastWeate.time ?: 0)) {
                        weatherIndex = index
                        todayDailyForecastWeather = dailyForecastWeate
                    }
                }
            }
            return todayDailyForecastWeather?.let {
                precipitationProbability = it.precipitationProbability ?: 0
                // Reads the day code through the field rather than through it; both refer to the
                // same entry here.
                val todayDayCode = todayDailyForecastWeather?.dayCode ?: 0
                snowfallDayCode = todayDayCode
                val snowDaycode = isDayCodeInArray(todayDayCode, ExpNotifyHandleChainManager.snowfallDayCodes)
                // Both conditions must hold: the probability reaches the threshold, which is 0
                // when the config is missing, and today's code is in snowfallDayCodes.
                precipitationProbability >= (config?.threshold
                    ?: 0) && snowDaycode
            } ?: false
        }

        override fun currentDailyWeather(): DailyForecastWeather? = todayDailyForecastWeather

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_snowfal_reminder))
            } else {
                context.getString(R.string.title_today_snowfal_reminder)
            }
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            // Same argument layout as the morning rainfall text, filled into
            // today_snowfal_reminder_content.
            val context = WeatherApplication.appContext ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            val max = todayDailyForecastWeather?.tempMax ?: 0.0
            val min = todayDailyForecastWeather?.tempMin ?: 0.0
            val tempWithUnitConvert = getTempWithUnitConvert(min, max)
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_snowfal_reminder_content,
                        cityName,
                        tempWithUnitConvert + weatherDesc,
                        WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
                    )
                )
            } else {
                context.getString(
                    R.string.today_snowfal_reminder_content,
                    cityName,
                    tempWithUnitConvert + weatherDesc,
                    WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
                )
            }
        }

        override fun jumpLink(): String {
            val todayUrl = weather?.observeWeather?.weatherAdLink ?: ""
            return if (todayUrl != "") {
                LocalUtils.getExpTempUrl(todayUrl, weatherIndex)
            } else {
                ""
            }
        }

        override fun noticeId(): String {
            return noticeId
        }

        override fun notifyChainType(): Int {
            return 1
        }
    }

    //早间防晒产品提醒气温
    class MorningSunProtectionrTempTips : ExpMorningEveningNotifyHandleChain {
        private var weather: AttendFullWeather? = null
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex: Int = 0
        private var uvIndex: Int = 0
        private val type = "morning_protectionr_temp_tips"
        private val noticeId = "zwxzb1"
        override val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

        /**
         * Records today's entry and index for currentDailyWeather and jumpLink, then returns
         * false, so this check never asks for a notification.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.also { dailyForecastWeathers ->
                dailyForecastWeathers.forEachIndexed { index, dailyForecastWeate ->
                    if (DateUtils.isToday(dailyForecastWeate.time ?: 0)) {
                        weatherIndex = index
                        todayDailyForecastWeather = dailyForecastWeate
                    }
                }
            }

            return false
        }

        override fun currentDailyWeather(): DailyForecastWeather? = todayDailyForecastWeather

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_sun_protectionr))
            } else {
                context.getString(R.string.title_today_sun_protectionr)
            }
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            val max = todayDailyForecastWeather?.tempMax ?: 0.0
            val min = todayDailyForecastWeather?.tempMin ?: 0.0
            val tempWithUnitConvert = getTempWithUnitConvert(min, max)
            return ""
        }

        override fun jumpLink(): String {
            val todayUrl = weather?.observeWeather?.weatherAdLink ?: ""
            return if (todayUrl != "") {
                LocalUtils.getExpTempUrl(todayUrl, weatherIndex)
            } else {
                ""
            }
        }

        override fun noticeId(): String {
            return noticeId
        }

        override fun notifyChainType(): Int {
            return 1
        }
    }

    /**
     * 今日提前知
     */
    class MorningTodayKnowAdvanceTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private val type = "morning_advance_temp_tips"

        private val noticeId = "ddzb1"

        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.find { item ->
            item.notifyType == type;
        }

        private var weatherIndex = 0

        /**
         * Always returns true, even when no entry is dated today. In that case the index keeps its
         * earlier value and currentDailyWeather stays null on a fresh instance.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    weatherIndex = index;
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            return true
        }

        override fun notifyChainType(): Int {
            return 1
        }


        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun notifyTitle(): String {
            val context: Context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.title_today_know_advance,
                    )
                )
            } else {
                context.getString(
                    R.string.title_today_know_advance,
                )
            }
        }

        /**
         * Returns a fixed string with no placeholders, wrapped for RTL when needed.
         */
        override fun notifyContent(): String {
            val context: Context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_know_advance,
                    )
                )
            } else {
                context.getString(
                    R.string.today_know_advance,
                )
            }

        }

        override fun jumpLink(): String {
            val weatherLink = weather?.observeWeather?.weatherAdLink ?: ""
            if (weatherLink != "") {
                return LocalUtils.getExpTempUrl(weatherLink, weatherIndex)
            }
            return ""
        }

        override fun noticeId(): String {
            return noticeId
        }

    }

    /**
     * 早：今日与昨日最高气温的差值达到阈值时提醒
     */
    class MorningTemperatureDifferenceOneTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private val type = "morning_temperaturer_one_temp_tips"

        private val noticeId = "wdzb4"

        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.find { item ->
            item.notifyType == type;
        }

        private var temperatureDifference: Double = 0.0

        private var weatherIndex = 0

        /**
         * Compares today's maximum with yesterday's, taking yesterday from
         * WeatherNotificationManager.getYesterdayDailyWeather instead of the forecast list. Today
         * 30 and yesterday 24 give 6, which passes a threshold of 5. A cooler today gives a
         * negative value.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    weatherIndex = index;
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            if (todayDailyForecastWeather == null) {
                return false
            }

            val yesterdayDailyForecastWeather: DailyForecastBean? =
                WeatherNotificationManager.getYesterdayDailyWeather()

            // Without yesterday's data no difference can be computed. The debug log records which
            // check stopped.
            if (yesterdayDailyForecastWeather == null) {
                DebugLog.d("ExpMorningEveningNotifyHandleChain" , "MorningTemperatureDifferenceOneTempTips yesterdayDailyForecastWeather is null return")
                return false;
            }

            // A missing maximum on either side counts as 0.0.
            temperatureDifference = (todayDailyForecastWeather?.tempMax ?: 0.0) - (yesterdayDailyForecastWeather.tempMax ?: 0.0)
            if (temperatureDifference >= (config?.threshold ?: 0) ) {
                return true
            }

            return false;
        }

        override fun notifyChainType(): Int {
            return 1
        }


        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun notifyTitle(): String {
            val context: Context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.title_today_temperature_difference_reminder,
                    )
                )
            } else {
                context.getString(
                    R.string.title_today_temperature_difference_reminder,
                )
            }
        }

        /**
         * There is no separate weather check: a null weather leaves cityName null, and
         * TextUtils.isEmpty then returns the empty string.
         */
        override fun notifyContent(): String {
            val context: Context = WeatherApplication.appContext ?: return ""

            val cityName = weather?.attendCity?.cityName

            if (TextUtils.isEmpty(cityName)) {
                return ""
            }

            val weatherDesc = weather?.observeWeather?.weatherDesc ?: ""
            val todayTemp = getTempWithUnitConvert(todayDailyForecastWeather?.tempMin?: 0.0 , todayDailyForecastWeather?.tempMax?: 0.0 )
            val todayTempDiff = getTempWithUnitConvert(temperatureDifference)

            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_temperature_difference_one_content,
                        cityName,
                        "$todayTemp$weatherDesc",
                        todayTempDiff,
                    )
                )
            } else {
                context.getString(
                    R.string.today_temperature_difference_one_content,
                    cityName,
                    "$todayTemp$weatherDesc",
                    todayTempDiff,
                )
            }
        }

        override fun jumpLink(): String {
            val weatherLink = weather?.observeWeather?.weatherAdLink ?: ""
            if (weatherLink != "") {
                return LocalUtils.getExpTempUrl(weatherLink, weatherIndex)
            }
            return ""
        }

        override fun noticeId(): String {
            return noticeId
        }

    }

    /**
     * 早：昨日与今日最低气温的差值达到阈值时提醒
     */
    class MorningTemperatureDifferenceTwoTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private val type = "morning_temperaturer_two_temp_tips"

        private val noticeId = "wdzb5"

        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.find { item ->
            item.notifyType == type;
        }

        private var temperatureDifference: Double = 0.0

        private var weatherIndex = 0

        /**
         * Uses yesterday's minimum minus today's: 12 yesterday and 5 today give 7, which passes a
         * threshold of 6. A milder today gives a negative value.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    weatherIndex = index;
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            if (todayDailyForecastWeather == null) {
                return false
            }

            val yesterdayDailyForecastWeather: DailyForecastBean? =
                WeatherNotificationManager.getYesterdayDailyWeather()

            // Without yesterday's record the check returns false and logs which check stopped.
            if (yesterdayDailyForecastWeather == null) {
                DebugLog.d("ExpMorningEveningNotifyHandleChain" , "MorningTemperatureDifferenceTwoTempTips yesterdayDailyForecastWeather is null return")
                return false;
            }

            temperatureDifference = (yesterdayDailyForecastWeather.tempMin ?: 0.0) - (todayDailyForecastWeather?.tempMin ?: 0.0)

            if (temperatureDifference >= (config?.threshold ?: 0) ) {
                return true
            }

            return false;
        }

        override fun notifyChainType(): Int {
            return 1
        }


        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun notifyTitle(): String {
            val context: Context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.title_today_temperature_difference_reminder,
                    )
                )
            } else {
                context.getString(
                    R.string.title_today_temperature_difference_reminder,
                )
            }
        }

        override fun notifyContent(): String {
            val context: Context = WeatherApplication.appContext ?: return ""

            val cityName = weather?.attendCity?.cityName

            if (TextUtils.isEmpty(cityName)) {
                return ""
            }

            val weatherDesc = weather?.observeWeather?.weatherDesc ?: ""

            // Today's range is printed before the stored difference, for example "5°~14°" and then
            // "7°".
            val todayTemp = getTempWithUnitConvert(todayDailyForecastWeather?.tempMin?: 0.0, todayDailyForecastWeather?.tempMax?: 0.0 )
            val todayTempDiff = getTempWithUnitConvert(temperatureDifference)

            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(
                    context.getString(
                        R.string.today_temperature_difference_two_content,
                        cityName,
                        "$todayTemp$weatherDesc",
                        todayTempDiff,
                    )
                )
            } else {
                context.getString(
                    R.string.today_temperature_difference_two_content,
                    cityName,
                    "$todayTemp$weatherDesc",
                    todayTempDiff,
                )
            }
        }

        override fun jumpLink(): String {
            val weatherLink = weather?.observeWeather?.weatherAdLink ?: ""
            if (weatherLink != "") {
                return LocalUtils.getExpTempUrl(weatherLink, weatherIndex)
            }
            return ""
        }

        override fun noticeId(): String {
            return noticeId
        }

    }

    /**
     * 早间今日出行提示: 两种文案轮流推送
     */
    class MorningTodayTravelOperationTips : ExpMorningEveningNotifyHandleChain {
        /**
         * Copied from today's entry by handle. The wind text in notifyContent reads dayWindPower
         * from today's entry again rather than from this field.
         */
        private var dayWindPower = 0
        private var dayWindSpeed = 0
        private var sunSetTime = 0L
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var weatherIndex = 0
        private val type = "morning_travel_temp_tips"
        private val noticeTypeOneId = "yyzb1"
        private val noticeTypeTwoId = "yyzb2"
        override val config: NotifyTimeConfigItem? =
                CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig
                        .firstOrNull { it.notifyType == type }
        /**
         * Initialized from this class's own companion constants, not from the evening travel
         * class's.
         */
        private var pushType = OPERATION_TRAVEL_TYPE_ONE
        /**
         * Fallback time zone value for the sunset formatter when the city supplies none.
         */
        private var timeZone = 8.0F

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            // Builds the text and advances the alternation under the morning preference key.
            // Variant one shows today's sunset time and variant two the wind strength description;
            // both include the city and today's range followed by the current description.
            val context = WeatherApplication.appContext ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDesc = this.weather?.observeWeather?.weatherDesc ?: ""
            val maxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = todayDailyForecastWeather?.tempMin ?: 0.0
            val tempStr = getTempWithUnitConvert(minTemp, maxTemp)

            // 与上次推送的文案类型交替
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastPushType = SharedPreferenceManager.sharedPreferences.getString(OPERATION_TRAVEL_TYPE, "") as String
            // Anything other than a stored type one, including an empty value, selects type one.
            // Only a stored type one selects type two, so calls alternate one, two, one.
            val newPushType = if (TextUtils.isEmpty(lastPushType) || lastPushType != OPERATION_TRAVEL_TYPE_ONE) {
                OPERATION_TRAVEL_TYPE_ONE
            } else {
                OPERATION_TRAVEL_TYPE_TWO
            }
            pushType = newPushType
            // Written before the text is built, so the stored variant changes even when the
            // content ends up empty.
            context.putValue(OPERATION_TRAVEL_TYPE, newPushType)

            if (pushType == OPERATION_TRAVEL_TYPE_ONE) {
                // The sunset time is formatted with the time zone stored by handle.
                val sunSetStr = LocalDateUtils.getCurrentHourMinutesString(
                        WeatherApplication.appContext, sunSetTime, timeZone)
                return if (RtlUtils.isRtl(context)) {
                    RtlUtils.forceRtl(context.getString(R.string.today_high_travel_tip_one_content,
                            cityName, tempStr + weatherDesc, sunSetStr))
                } else {
                    context.getString(R.string.today_high_travel_tip_one_content,
                            cityName, tempStr + weatherDesc, sunSetStr)
                }
            }
            return if (RtlUtils.isRtl(context)) {
                // A null dayWindPower gives an empty string, which is still passed through
                // forceRtl.
                RtlUtils.forceRtl(todayDailyForecastWeather?.dayWindPower?.let {
                    context.getString(R.string.today_high_travel_tip_two_content,
                            cityName, tempStr + weatherDesc, getWindStrengthDescription(it))
                } ?: "")
            } else {
                todayDailyForecastWeather?.dayWindPower?.let {
                    context.getString(R.string.today_high_travel_tip_two_content,
                            cityName, tempStr + weatherDesc, getWindStrengthDescription(it))
                } ?: ""
            }
        }

        /**
         * Requires a city and an entry dated today. It then stores the city's time zone, the
         * sunset time and the wind values, and returns true; missing values default to 0.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            if (weather.attendCity == null) {
                return false
            }
            timeZone = weather.attendCity?.transformToCityInfoLocal()?.cityTimezone ?: 8.0F
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyWeather ->
                if (DateUtils.isToday(dailyWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyWeather
                }
            }
            val today = todayDailyForecastWeather ?: return false
            sunSetTime = today.sunSetTime ?: 0L
            dayWindSpeed = today.dayWindSpeed ?: 0
            dayWindPower = today.dayWindPower ?: 0
            return true
        }

        override fun jumpLink(): String {
            val todayUrl = weather?.observeWeather?.weatherAdLink ?: ""
            if (todayUrl != "") {
                return LocalUtils.getExpTempUrl(todayUrl, weatherIndex)
            }
            return ""
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_travel_tips))
            } else {
                context.getString(R.string.title_today_travel_tips)
            }
        }

        /**
         * Matches the variant picked by the most recent notifyContent call, so notifyContent has
         * to run first for the id to match the text.
         */
        override fun noticeId(): String {
            return if (pushType == OPERATION_TRAVEL_TYPE_ONE) noticeTypeOneId else noticeTypeTwoId
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun notifyChainType(): Int {
            return 1
        }

        /**
         * The preference key here is distinct from the evening travel key, while the variant
         * values are the same strings.
         */
        companion object {
            private const val OPERATION_TRAVEL_TYPE = "MORNING_OPERATION_TRAVEL_TYPE"
            private const val OPERATION_TRAVEL_TYPE_ONE = "OPERATION_TRAVEL_TYPE_ONE"
            private const val OPERATION_TRAVEL_TYPE_TWO = "OPERATION_TRAVEL_TYPE_TWO"
        }
    }
}
