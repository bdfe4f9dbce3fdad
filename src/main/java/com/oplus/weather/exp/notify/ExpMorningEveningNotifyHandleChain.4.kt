package com.oplus.weather.exp.notify

import android.annotation.SuppressLint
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
 * Each handler is stateful: handle stores the weather and the matched forecast days, and the
 * content, link and daily-weather getters read what the last handle call left.
 */
interface ExpMorningEveningNotifyHandleChain {

    //晚上 防晒和温差提醒
    class EveningSunProtectionrTempTips : ExpMorningEveningNotifyHandleChain {
        private val type = "evening_protectionr_temp_tips"
        private val noticeId = "wwxwb1"
        private var weather: AttendFullWeather? = null
        /**
         * Resolved once when the handler is built, by matching notifyType; null when the evening
         * config has no entry of this type.
         */
        private val config: NotifyTimeConfigItem? =
            CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel.notifyEveningConfig.firstOrNull { it.notifyType == type }
        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var tomorrowUvIndex = 0

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false

            val forecastDailyWeathers = weather.dailyForecastWeathers
            // Every entry is checked, so if several match tomorrow the last one wins; with no
            // match, index and forecast keep their earlier values.
            forecastDailyWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (WeatherDataUtils.isTomorrow(dailyForecastWeather.time ?: 0, attendCity.timeZone)) {
                    weatherIndex = index
                    this.tomorrowDailyForecastWeather = dailyForecastWeather
                }
            }

            // This notification is never triggered; handle only records tomorrow's forecast
            return false
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
        }

        override fun noticeId(): String {
            return noticeId
        }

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
            // An empty link means no jump target; otherwise the forecast index selects tomorrow's
            // page.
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
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private val config: NotifyTimeConfigItem? =
            CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel.notifyEveningConfig.firstOrNull { it.notifyType == type }
        private var weatherIndex = 0

        private var maxTemp: Double = 0.0

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            val forecastDailyWeathers = weather.dailyForecastWeathers
            forecastDailyWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (WeatherDataUtils.isTomorrow(dailyForecastWeather.time ?: 0, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = dailyForecastWeather
                }

                // Today is judged in the device time zone, while tomorrow above uses the city's
                // time zone.
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }

            // Both days are required; without this check a missing day would be compared as 0.0.
            if (tomorrowDailyForecastWeather == null || todayDailyForecastWeather == null) {
                return false
            }

            val tomorrowMaxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val todayMaxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            // Signed, tomorrow minus today: today 20.0 and tomorrow 26.0 give 6.0, while a colder
            // tomorrow gives a negative value.
            val dropTemp = (tomorrowMaxTemp - todayMaxTemp)
            // Kept for notifyContent, where it is shown as the difference.
            maxTemp = dropTemp
            // With no config the threshold is 0, so any non-negative rise fires. With threshold 5,
            // a rise of 6.0 fires and 4.0 does not.
            return dropTemp >= (config?.threshold ?: 0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
        }

        override fun noticeId(): String {
            return noticeId
        }

        override fun notifyTitle(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            return if (RtlUtils.isRtl(context)) {
                // In RTL locales the title is forced to right-to-left direction.
                context.getString(R.string.title_tomorrow_temperature_difference_reminder).run {
                    RtlUtils.forceRtl(this)
                }
            } else {
                context.getString(R.string.title_tomorrow_temperature_difference_reminder)
            }
        }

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
            // Converted with the same unit handling as the range, so both figures share one unit.
            val diffTemp = getTempWithUnitConvert(this.maxTemp)
            return if (RtlUtils.isRtl(context)) {
                // Arguments are city name, tomorrow's range followed by the current weather
                // description, then the difference.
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

        /**
         * Both evening handlers report chain type 2.
         */
        override fun notifyChainType(): Int {
            return 2
        }

    }

    fun getConfig(): NotifyTimeConfigItem?

    fun notifyTitle(): String

    fun notifyContent(): String

    /**
     * Returns true only when this handler's notification should fire for the given weather.
     */
    fun handle(weather: AttendFullWeather): Boolean

    fun currentDailyWeather(): DailyForecastWeather?

    fun noticeId(): String

    fun jumpLink(): String

    fun notifyChainType(): Int
}
