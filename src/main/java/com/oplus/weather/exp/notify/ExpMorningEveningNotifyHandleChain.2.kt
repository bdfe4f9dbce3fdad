package com.oplus.weather.exp.notify

import android.text.TextUtils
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
 * Evening notification chain. Each class is a stateful handler: handle() caches the weather and
 * tomorrow's forecast, and later calls read those cached values.
 */
interface ExpMorningEveningNotifyHandleChain {

    class EveningKnowAdvanceTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null


        override fun notifyChainType() = 2

        private val type = "evening_advance_temp_tips"

        private val noticeId = "ddwb1"

        /**
         * This lookup runs once, when the handler is constructed. A config that changes afterwards
         * is not seen by this instance.
         */
        private val config = CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel
            .notifyEveningConfig.find { it.notifyType == type }

        /**
         * Always returns true when the city is present, even if no forecast entry matched
         * tomorrow.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            // Every entry is scanned and the last one matching tomorrow wins. A null time is
            // checked as 0L. Fields are never reset, so a reused handler keeps the previous match
            // when nothing matches.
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

        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.tomorrow_know_advance_content))
            } else {
                context.getString(R.string.tomorrow_know_advance_content)
            }
        }

        /**
         * Returns an empty string when the city has no detail link. Otherwise the link points at
         * the matched day's index.
         */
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

        override fun getConfig(): NotifyTimeConfigItem? = config

        override fun noticeId(): String = noticeId
    }

    class EveningLowTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null

        private var minTemp: Double = 0.0

        private val type = "evening_low_temp_tips"

        private val noticeId = "wdwb2"

        private val config = CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel
            .notifyEveningConfig.find { it.notifyType == type }

        override fun notifyChainType() = 2

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val attendCity = weather.attendCity ?: return false
            // Same tomorrow lookup as the other handlers: the last match wins and a null time is
            // checked as 0L.
            weather.dailyForecastWeathers?.forEachIndexed { index, data ->
                if (WeatherDataUtils.isTomorrow(data.time ?: 0L, attendCity.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = data
                }
            }
            // If no forecast entry is for tomorrow, no low-temperature notice is sent.
            tomorrowDailyForecastWeather ?: return false
            // A missing tempMin counts as 0.0.
            minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            // Fires when tomorrow's minimum is at or below the threshold. For example, threshold 5
            // and tempMin 3.0 gives true. With no config the threshold is 0, so a missing tempMin
            // (0.0) also fires.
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
         * Returns an empty string when there is no context, no cached weather or no city name.
         */
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            weather ?: return ""
            var cityName: String? = weather?.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDes = weather?.observeWeather?.weatherDesc ?: ""
            val maxTemp = tomorrowDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = tomorrowDailyForecastWeather?.tempMin ?: 0.0
            // The temperature string is joined directly to the description, with no separator, to
            // form the second format argument.
            val maxTempStr = getTempWithUnitConvert(minTemp, maxTemp)
            val tempStr = getTempWithUnitConvert(minTemp)
            // In right-to-left layouts the formatted text is passed through forceRtl, matching how
            // the title is built.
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

        override fun getConfig(): NotifyTimeConfigItem? = config

        override fun noticeId(): String = noticeId
    }

    class EveningPaperTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var weatherIndex = 0

        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null

        private val type = "old_evening_tips"

        private val noticeId = "jwb1"

        private val config = CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel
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

            // A tomorrow entry is required. Unlike the advance-tips handler, a missing one
            // suppresses the notice.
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
            // The temperature text and the description are concatenated without a separator.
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

        override fun getConfig(): NotifyTimeConfigItem? = config

        override fun noticeId(): String = noticeId
    }
}
