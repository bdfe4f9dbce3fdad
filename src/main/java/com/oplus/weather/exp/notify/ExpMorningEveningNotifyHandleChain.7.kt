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

/**
 * One morning or evening notification rule. handle() must run first because it stores the weather
 * that the content, title and link methods read.
 */
interface ExpMorningEveningNotifyHandleChain {

    val config: NotifyTimeConfigItem?

    abstract fun noticeId(): String

    abstract fun notifyChainType(): Int

    abstract fun notifyContent(): String

    abstract fun notifyTitle(): String

    abstract fun jumpLink(): String

    /**
     * Returns true when the tip should be shown, and keeps the weather, today's forecast and its
     * index for later calls.
     */
    abstract fun handle(weather: AttendFullWeather): Boolean

    abstract fun currentDailyWeather(): DailyForecastWeather?

    /**
     * 清晨高温提示
     *
     */
    class MorningHighTempTips : ExpMorningEveningNotifyHandleChain {

        private val type = "morning_high_temp_tips"

        // Read once when the object is built, taking the first morning entry with this type, or
        // null when none matches.
        override val config = CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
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
            // All three morning tips report chain type 1.
            return 1
        }

        override fun notifyContent(): String {
            // Any missing piece yields an empty string instead of partial text.
            val context = WeatherApplication.getAppContext() ?: return ""
            val weather = weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) return ""

            // The current temperature and the weather description are joined into a single format
            // argument.
            val tempAfterUnitChange = getTempWithUnitConvert(weather.observeWeather?.temp)
            val maxTempAfterUnitChange = getTempWithUnitConvert(maxTemp)

            val weatherDesc = weather.observeWeather?.weatherDesc ?: ""
            // In RTL locales the whole formatted string is passed through forceRtl.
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

        override fun jumpLink(): String {
            val weatherJumpLink = weather?.observeWeather?.weatherAdLink ?: ""

            // Without a link from the observation there is nothing to build, so an empty link is
            // returned.
            if (weatherJumpLink != "") {
                return LocalUtils.getExpTempUrl(weatherJumpLink, weatherIndex)
            }
            return ""
        }

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            // Entries are scanned in full with no early exit, so if more than one entry falls on
            // today the last one wins. weatherIndex keeps its position in dailyForecastWeathers
            // for the jump link.
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // Without an entry for today there is no forecast to compare, so no tip is produced.
            val dailyForecastWeather = todayDailyForecastWeather ?: return false
            maxTemp = dailyForecastWeather.tempMax ?: 0.0
            // Fires when today's high reaches the threshold, e.g. threshold 35 and tempMax 36
            // gives true. With no config or threshold the bar is 0.0, so any non-negative high
            // fires.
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
            CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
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
            // Unlike the high-temperature tip, this fires at or below the threshold, e.g.
            // threshold 5 and tempMin 3 gives true. With no threshold it fires for any high or low
            // at or below 0.0.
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
            CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel.notifyMorningConfig.firstOrNull {
                it.notifyType == type
            }

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private var weather: AttendFullWeather? = null

        private var weatherIndex: Int = 0

        private var temperatureDifference = 0.0

        override fun noticeId(): String {
            return "wdzb3"
        }

        override fun notifyChainType(): Int {
            return 1
        }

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

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            val dailyForecastWeather = todayDailyForecastWeather ?: return false
            // A missing bound counts as 0.0, e.g. tempMax 28 and tempMin 16 give 12; a missing
            // tempMin would give 28.
            temperatureDifference =
                (dailyForecastWeather.tempMax ?: 0.0) - (dailyForecastWeather.tempMin ?: 0.0)

            // With threshold 10 the example difference of 12 fires. With no threshold any
            // non-negative difference fires.
            return temperatureDifference >= (config?.threshold?.toDouble() ?: 0.0)
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }
    }
}
