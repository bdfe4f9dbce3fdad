package com.oplus.weather.exp.notify

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RtlUtils

// Morning tip handlers, which check weather data for today and build notice text.
internal interface ExpMorningEveningNotifyHandleChain {

    //早间下雪提醒气温
    class MorningSnowfalReminderTempTips : ExpMorningEveningNotifyHandleChain {
        private var weather: AttendFullWeather? = null
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex: Int = 0
        private var precipitationProbability: Int = 0
        private var snowfallDayCode: Int = 0
        private val type = "morning_snowfal_temp_tips"
        private val noticeId = "jxzb1"
        /**
         * Looked up once when the handler is built, so later config changes need a new instance.
         */
        private val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            // Scans every entry, so if several entries fall on today, the last one wins and its
            // index is kept.
            weather.dailyForecastWeathers?.also { dailyForecastWeathers ->
                dailyForecastWeathers.forEachIndexed { index, dailyForecastWeate ->
                    if (DateUtils.isToday(dailyForecastWeate.time ?: 0)) {
                        weatherIndex = index
                        todayDailyForecastWeather = dailyForecastWeate
                    }
                }
            }
            // Returns false when no daily entry falls on today.
            return todayDailyForecastWeather?.let {
                // Kept in a field because notifyContent formats it after handle has run.
                precipitationProbability = it.precipitationProbability ?: 0
                val todayDayCode = todayDailyForecastWeather?.dayCode ?: 0
                snowfallDayCode = todayDayCode
                val snowDaycode = isDayCodeInArray(todayDayCode, ExpNotifyHandleChainManager.snowfallDayCodes)
                // Passes only when today's code is a snowfall code and the probability is at least
                // the configured threshold; with no matching config the threshold is 0, so any
                // snowfall day passes.
                precipitationProbability >= (config?.threshold
                    ?: 0) && snowDaycode
            } ?: false
        }

        override fun currentDailyWeather(): DailyForecastWeather? = todayDailyForecastWeather

        override fun notifyTitle(): String {
            val context = WeatherApplication.appContext ?: return ""
            // In right-to-left locales the text is passed through RtlUtils.forceRtl so it reads in
            // that direction.
            return if (RtlUtils.isRtl(context)) {
                RtlUtils.forceRtl(context.getString(R.string.title_today_snowfal_reminder))
            } else {
                context.getString(R.string.title_today_snowfal_reminder)
            }
        }

        /**
         * The format string takes three arguments: city, temperature plus weather text, and
         * probability text.
         */
        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            // An empty city name gives empty content instead of a sentence with a blank name.
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            // Missing temperatures fall back to 0.0 rather than stopping the notice.
            val max = todayDailyForecastWeather?.tempMax ?: 0.0
            val min = todayDailyForecastWeather?.tempMin ?: 0.0
            // The range is joined to the weather text, e.g. the range followed by "Snow", with no
            // separator added here.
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
            // With no ad link the notice has no jump target and an empty string is returned.
            val todayUrl = weather?.observeWeather?.weatherAdLink ?: ""
            return if (todayUrl != "") {
                // The index of today's entry is passed along, so the link points at that day.
                LocalUtils.getExpTempUrl(todayUrl, weatherIndex)
            } else {
                ""
            }
        }

        override fun noticeId(): String {
            return noticeId
        }

        override fun notifyChainType(): Int {
            // Both morning handlers report chain type 1.
            return 1
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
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
        private val config =
            CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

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

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
        }
    }
}
