package com.oplus.weather.exp.notify

import android.content.Context
import android.text.TextUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.RtlUtils
import com.oplus.weather.utils.WeatherDataUtils

/**
 * Handle chain for the morning and evening notifications.
 * The companion holds helpers that format temperatures, wind and UV text.
 */
interface ExpMorningEveningNotifyHandleChain {
    companion object {
        private const val TAG = "ExpMorningEveningNotifyHandleChain"
        const val CHAIN_NOTIFY_TYPE_MORNING = 1
        const val CHAIN_NOTIFY_TYPE_EVENING = 2

        private val weatherDataUnitImpl: IWeatherDataUnit by lazy { OSWeatherDataUnitImpl() }

        private fun getTempWithUnitConvert(temp: Double?): String {
            val tempUnit = WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType

            // A null temperature is formatted as 0°, so missing data cannot be told apart from a
            // real zero.
            val valueAfter =
                weatherDataUnitImpl.unitConvert(1, tempUnit, temp ?: 0.0)
                    .toBigDecimal()
                    .stripTrailingZeros()
            // The ASCII hyphen from a negative value becomes an en dash before localising.
            // toPlainString is needed because stripTrailingZeros alone turns 30.0 into 3E+1; with
            // it, 30.0 gives "30" and -2.50 gives "–2.5".
            val value = valueAfter.toPlainString().replace("-", "–")

            return LocalUtils.convertNumberToLocal("${value}°")
        }

        private fun getTempWithUnitConvert(tempMin: Double?, tempMax: Double?): String {
            val tempUnit = WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType

            val minAfter =
                weatherDataUnitImpl.unitConvert(1, tempUnit, tempMin ?: 0.0)
                    .toBigDecimal()
                    .stripTrailingZeros()
            val min = minAfter.toPlainString().replace("-", "–")

            val maxAfter =
                weatherDataUnitImpl.unitConvert(1, tempUnit, tempMax ?: 0.0).toBigDecimal().stripTrailingZeros()
            val max = maxAfter.toPlainString().replace("-", "–")

            // For example, min -3.0 and max 5.5 give "–3°~5.5°" before digits are localised.
            return LocalUtils.convertNumberToLocal("${min}°~${max}°")
        }

        fun getWindInfo(context: Context, windPower: String, windSpeed: String): String {
            // This and windNuitType read the same setting. The one below selects the conversion,
            // and this one picks Beaufort or speed display.
            val diffWind = WeatherSettingUtils.SettingDataUnit.getInstance().windUnitType
            val windNuitType = WeatherSettingUtils.SettingDataUnit.getInstance().windUnitType
            val windNuit = weatherDataUnitImpl.unitInfo(2, windNuitType)
            val convertedWindSpeed =
                weatherDataUnitImpl.unitConvert(
                    2,
                    windNuitType,
                    windSpeed.toDouble()
                ).toInt().toString()

            var windInfo = "-"
            // 6 为蒲福风级单位
            if (diffWind == 6) {
                windInfo = if (!LocalUtils.isInfoNone(windPower)) {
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
                    if ("0" == convertedWindSpeed) {
                        context.getString(R.string.zero_wind_power)
                    } else {
                        // 适配最大字号时风速与单位换行展示
                        if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                            convertedWindSpeed + " \n" + windNuit.replace(
                                context.getString(R.string.meteorology_hour),
                                context.getString(R.string.meteorology_hour_abbreviation)
                            )
                        } else {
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
            return LocalUtils.convertNumberToLocal(windInfo)
        }

        fun getWindStrengthDescription(dayWindPower: Int): String {
            // Branch order matters, because each <= test only holds for values above the earlier
            // ones. Anything below 3, negatives included, is a breeze. Levels 10 and 13 to 17 have
            // their own strings, and every value above 17 falls to level 18.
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

                dayWindPower == 10 -> {
                    R.string.wind_strength_level_10
                }

                dayWindPower <= 11 -> {
                    R.string.wind_strength_level_10_11
                }

                dayWindPower <= 12 -> {
                    R.string.wind_strength_level_11_12
                }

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
            return ResourcesUtils.getContext().getString(description)
        }

        /**
         * This returns a string resource id, not text. 4 and below is medium, 5 to 6 is stronger,
         * and 7 or more is extremely stronger.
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

    val config: NotifyTimeConfigItem?

    // 后续接口调用均已最新天气数据为准
    fun handle(weather: AttendFullWeather): Boolean

    fun notifyChainType() = CHAIN_NOTIFY_TYPE_MORNING

    fun noticeId(): String

    fun notifyTitle(): String

    fun notifyContent(): String

    fun jumpLink(): String

    fun currentDailyWeather(): DailyForecastWeather?

    fun notifySwitch(): Boolean {
        // Only a value of exactly 1 enables the notification. A missing config disables it.
        return config?.notificationSwitch == 1
    }

    val priority: Int
        get() = config?.priority ?: -1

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
        private var weather: AttendFullWeather? = null
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex = 0
        private var maxTemp = 0.0

        private val type = "evening_high_temp_tips"
        private val ids = "wdwb1"

        /**
         * This is resolved once when the instance is created. It takes the first evening entry
         * whose notifyType matches.
         */
        override val config: NotifyTimeConfigItem? =
            CloudExpNotifyConfigHolder
                .getInstance()
                .getMorningEveningNotifyConfigModel()
                .notifyEveningConfig
                .firstOrNull {
                    it.notifyType == type
                }

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val city = weather.attendCity ?: return false
            // Every daily entry is checked. If more than one counts as tomorrow, the last one wins
            // for both the index and the forecast.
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

        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            // A null or empty city name yields empty content, so no text is built.
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            // The description comes from the current observation, not tomorrow's forecast. It is
            // appended directly after the range text.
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
            // RTL layouts get the whole content forced to RTL, the same as the title.
            return if (RtlUtils.isRtl(context)) RtlUtils.forceRtl(content) else content
        }

        override fun jumpLink(): String {
            val dailyDetailAdLink = weather?.attendCity?.dailyDetailAdLink ?: ""
            return if (dailyDetailAdLink != "") {
                // weatherIndex is the position of tomorrow in dailyForecastWeathers. It is handed
                // to the URL builder so the link opens that day.
                LocalUtils.getExpTempUrl(dailyDetailAdLink, weatherIndex)
            } else ""
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String {
            return ids
        }

        override fun notifyChainType(): Int {
            // This overrides the interface default of CHAIN_NOTIFY_TYPE_MORNING.
            return CHAIN_NOTIFY_TYPE_EVENING
        }
    }
}
