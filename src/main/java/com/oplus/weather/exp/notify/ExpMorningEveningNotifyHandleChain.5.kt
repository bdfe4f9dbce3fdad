package com.oplus.weather.exp.notify

import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RtlUtils
import com.oplus.weather.utils.WeatherDataUtils

/**
 * Callers must run handle() before reading the content, link or daily weather, because those read
 * the state that handle() stores.
 */
sealed interface ExpMorningEveningNotifyHandleChain {

    fun handle(weather: AttendFullWeather): Boolean

    fun getConfig(): NotifyTimeConfigItem?

    fun currentDailyWeather(): DailyForecastWeather?

    fun notifyChainType(): Int

    fun notifyTitle(): String

    fun notifyContent(): String

    fun jumpLink(): String

    fun noticeId(): String

    class EveningTemperatureDifferenceTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_temperaturer_temp_tips"
        /**
         * The config is looked up once, when the object is built, so later cloud updates are not
         * seen here. It is null when no entry has this type.
         */
        private val config =
            CloudExpNotifyConfigHolder.instance.getMorningEveningNotifyConfigModel().notifyEveningConfig.find { it.notifyType == type }

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var tomorrowTemperatureDifference: Double = 0.0
        private var weatherIndex: Int = 0

        override fun getConfig(): NotifyTimeConfigItem?  = config
        override fun noticeId(): String = "wdwb3"

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            val forecastWeathers = weather.dailyForecastWeathers

            // If more than one entry falls on tomorrow, the last one wins and its index is kept
            // for the link.
            forecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val dailyForecastTime = dailyForecastWeather.time ?: 0L
                if (WeatherDataUtils.isTomorrow(dailyForecastTime, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = dailyForecastWeather
                }
            }
            // This local copy lets the nullable field be used as non-null below.
            val tomorrowDailyForecastWeather = tomorrowDailyForecastWeather ?: return false
            // A missing high or low counts as 0.0.
            val tempMax = tomorrowDailyForecastWeather.tempMax ?: 0.0
            val tempMin = tomorrowDailyForecastWeather.tempMin ?: 0.0
            tomorrowTemperatureDifference = (tempMax - tempMin)
            // For example, a high of 28 and a low of 18 give 10, which passes a threshold of 8. A
            // missing threshold counts as 0.
            return tomorrowTemperatureDifference >= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? = tomorrowDailyForecastWeather

        /**
         * Both evening tips return the same chain type.
         */
        override fun notifyChainType(): Int  = 2

        override fun notifyTitle(): String {
            val appContext = WeatherApplication.getAppContext() ?: return ""
            // In RTL layouts the text is passed through forceRtl so it reads in the right
            // direction.
            return if (RtlUtils.isRtl(appContext)) {
                RtlUtils.forceRtl(appContext.getString(R.string.title_tomorrow_morning_evening_temperaturer))
            } else {
                appContext.getString(R.string.title_tomorrow_morning_evening_temperaturer)
            }
        }

        override fun notifyContent(): String {
            val appContext = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val city = weather.attendCity?.cityName
            // A null or empty city name gives empty content.
            if (TextUtils.isEmpty(city)) return ""
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""

            // This passes tomorrow's low first, then its high.
            val tomorrowMaxTempWithUnit = getTempWithUnitConvert(tomorrowDailyForecastWeather?.tempMin ?: 0.0,tomorrowDailyForecastWeather?.tempMax ?: 0.0 )
            val dailyForecastMorningAndEveningTempDiff =
                weather.dailyForecastWeathers
            // A null forecast list does not stop the message. Only an empty list returns an empty
            // string.
            if (dailyForecastMorningAndEveningTempDiff != null && dailyForecastMorningAndEveningTempDiff.isEmpty()) return ""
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
            // With no link, an empty string is returned and no URL is built. Otherwise
            // weatherIndex points the link at tomorrow's entry.
            val url = weather?.attendCity?.dailyDetailAdLink ?: ""
            return if (url == "") ""
            else
                LocalUtils.getExpTempUrl(url, weatherIndex)
        }
    }


    class EveningTemperatureDifferenceTwoTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_temperaturer_two_temp_tips"
        private val config =
            CloudExpNotifyConfigHolder.instance.getMorningEveningNotifyConfigModel().notifyEveningConfig.find { it.notifyType == type }

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var minTemp: Double = 0.0
        private var weatherIndex: Int = 0

        override fun getConfig(): NotifyTimeConfigItem?  = config
        override fun noticeId(): String = "wdwb5"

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
                // Today is judged by DateUtils in the device's time zone, while tomorrow is judged
                // in the city's time zone.
                if (DateUtils.isToday(dailyForecastTime)) {
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // Both days must be present, or no difference can be computed.
            if (tomorrowDailyForecastWeather == null) return false
            if (todayDailyForecastWeather == null) return false
            val todayDailyForecastMinTemp =
                todayDailyForecastWeather?.tempMin ?: 0.0
            val tomorrowDailyForecastMinTemp =
                tomorrowDailyForecastWeather?.tempMin ?: 0.0
            // A positive value means tomorrow's low is below today's. For example, today's low of
            // 15 and tomorrow's low of 9 give 6.
            minTemp = todayDailyForecastMinTemp - tomorrowDailyForecastMinTemp
            // A missing threshold counts as 0, so any drop, or an equal low, passes.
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
            // This uses tomorrow's low and high, not today's.
            val todayMaxTempWithUnit = getTempWithUnitConvert(tomorrowDailyForecastWeather?.tempMin ?: 0.0,tomorrowDailyForecastWeather?.tempMax ?: 0.0 )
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
}
