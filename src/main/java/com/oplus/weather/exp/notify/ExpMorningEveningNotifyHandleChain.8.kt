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

interface ExpMorningEveningNotifyHandleChain {

    /**
    * 过早安 气温提示
    */
    class MorningPaperTempTips: ExpMorningEveningNotifyHandleChain {
        private val type = "old_morning_tips"
        private val noticeId = "jzb1"
        /**
         * Read once when the object is built; null when no morning config item has this type.
         */
        private val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyMorningConfig.firstOrNull { it.notifyType == type }
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var weatherIndex: Int = 0
        override fun notifyChainType(): Int {
            // Both morning handlers report chain type 1.
            return 1
        }

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            // Scans every day without stopping, so if several entries fall on today, the last one
            // wins for both the index and the forecast.
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val date = dailyForecastWeather.time
                // A missing time counts as 0, the epoch, which is never today, so such entries are
                // skipped.
                if (DateUtils.isToday(date ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // Later calls read the state set here, so handle must run before notifyContent,
            // jumpLink or currentDailyWeather.
            return todayDailyForecastWeather != null
        }

        override fun notifyContent(): String {
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val cityName = weather.attendCity?.cityName
            // Without a city name no text is built, and the empty string is returned.
            if (TextUtils.isEmpty(cityName)) return ""
            // Missing temperatures fall back to 0.0, so the text can still be built without them.
            val maxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = todayDailyForecastWeather?.tempMin ?: 0.0
            val tempStr = "${Companion.getTempWithUnitConvert(
                minTemp,
                maxTemp
            )}${weather.observeWeather?.weatherDesc ?: ""}"
            // In RTL locales the formatted text is wrapped so the mixed city name and temperature
            // keep a right-to-left reading order.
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
            // An empty ad link yields no URL. Otherwise the link carries the index of today's
            // entry in the daily list.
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

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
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
        private val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
            .notifyMorningConfig.firstOrNull { it.notifyType == type }
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var weatherIndex: Int = 0
        override fun notifyChainType(): Int {
            return 1
        }

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                val date = dailyForecastWeather.time
                if (DateUtils.isToday(date ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            val todayDailyForecastWeather = this.todayDailyForecastWeather ?: return false
            // A missing probability counts as 0, which only passes when the threshold is also 0 or
            // missing.
            precipitationProbability = todayDailyForecastWeather.precipitationProbability ?: 0
            rainDayCode = todayDailyForecastWeather.dayCode ?: 0
            // A missing day code counts as 0 and passes only if 0 is one of the rain codes.
            val conditionCode = isDayCodeInArray(rainDayCode, ExpNotifyHandleChainManager.rainDayCodes)
            // Both must hold. With threshold 60, a probability of 70 on a rain code gives true,
            // and 50 gives false. With no config the threshold is 0, so only the rain code
            // decides.
            return precipitationProbability >= (config?.threshold ?: 0) && conditionCode
        }

        /**
         * Suppresses the lint check that compares the three arguments given here with the
         * resource's format placeholders.
         */
        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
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

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
        }

        override fun noticeId(): String {
            return noticeId
        }

    }
}
