package com.oplus.weather.exp.notify

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.service.network.DailyForecastBean
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RtlUtils
import com.oplus.weather.utils.WeatherNotificationManager

/**
 * One link in a chain of morning and evening notifications. Callers run handle() before reading
 * the title, content, link or current day, because those read fields that handle() sets.
 */
sealed interface ExpMorningEveningNotifyHandleChain {
    fun handle(weather: AttendFullWeather): Boolean

    /**
     * With no matching config item the priority falls back to 0.
     */
    fun getPriority(): Int {
        return this.getConfig()?.priority ?: 0
    }

    fun getConfig(): NotifyTimeConfigItem?

    fun notifySwitch(): Boolean {
        var result = false
        val item = this.getConfig()
        if (item != null && item.notifyFlag == 1) {
            result = true
        }
        DebugLog.d(EXPERIMENT_TAG, "notifySwitch item:$item result:$result")
        return result
    }

    fun isDayCodeInArray(dayCode: Int, rainDayCodes: IntArray): Boolean {
        return rainDayCodes.contains(dayCode)
    }

    fun notifyChainType(): Int

    fun notifyTitle(): String

    fun notifyContent(): String

    fun jumpLink(): String

    fun noticeId(): String

    fun currentDailyWeather(): DailyForecastWeather?

    /**
     * 今日提前知
     */
    class MorningTodayKnowAdvanceTempTips : ExpMorningEveningNotifyHandleChain {

        private var weather: AttendFullWeather? = null

        private var todayDailyForecastWeather: DailyForecastWeather? = null

        private val type = "morning_advance_temp_tips"

        private val noticeId = "ddzb1"

        // Read once when the object is built, and the first item whose notifyType equals type
        // wins. Config that changes later is not seen by this instance.
        private val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.getInstance().getMorningEveningNotifyConfigModel().getNotifyMorningConfig().find { item ->
            item.notifyType == type;
        }

        private var weatherIndex = 0

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            // If several entries are dated today, the last one wins. An entry with no time is read
            // as epoch 0, so it never counts as today.
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    weatherIndex = index;
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // This returns true even when no entry is dated today. In that case
            // currentDailyWeather() stays null.
            return true
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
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
            // Returns an empty string when there is no ad link. Otherwise weatherIndex, the
            // position of today's entry, is passed to the link builder.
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

        private val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.getInstance().getMorningEveningNotifyConfigModel().getNotifyMorningConfig().find { item ->
            item.notifyType == type;
        }

        private var temperatureDifference: Double = 0.0

        private var weatherIndex = 0

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyForecastWeather ->
                if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                    weatherIndex = index;
                    todayDailyForecastWeather = dailyForecastWeather
                }
            }
            // Without today's entry there is nothing to compare, so no notification.
            if (todayDailyForecastWeather == null) {
                return false
            }

            val yesterdayDailyForecastWeather: DailyForecastBean? =
                WeatherNotificationManager.getYesterdayDailyWeather()

            if (yesterdayDailyForecastWeather == null) {
                DebugLog.d("ExpMorningEveningNotifyHandleChain" , "MorningTemperatureDifferenceOneTempTips yesterdayDailyForecastWeather is null return")
                return false;
            }

            // A rise in the daily high is positive. For example, today 30.0 and yesterday 25.0
            // give 5.0. A missing tempMax counts as 0.0.
            temperatureDifference = (todayDailyForecastWeather?.tempMax ?: 0.0) - (yesterdayDailyForecastWeather.tempMax ?: 0.0)
            // Notifies when the rise is at least the threshold, so 5.0 against a threshold of 5
            // fires. With no config the threshold is 0, so any non-negative difference fires.
            if (temperatureDifference >= (config?.threshold ?: 0) ) {
                return true
            }

            return false;
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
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

            // A null or empty city name gives empty content rather than a partial sentence.
            val cityName = weather?.attendCity?.cityName

            if (TextUtils.isEmpty(cityName)) {
                return ""
            }

            val weatherDesc = weather?.observeWeather?.weatherDesc ?: ""
            // This uses the difference stored by the last handle() call, so handle() must run
            // first.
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

        private val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.getInstance().getMorningEveningNotifyConfigModel().getNotifyMorningConfig().find { item ->
            item.notifyType == type;
        }

        private var temperatureDifference: Double = 0.0

        private var weatherIndex = 0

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

            if (yesterdayDailyForecastWeather == null) {
                DebugLog.d("ExpMorningEveningNotifyHandleChain" , "MorningTemperatureDifferenceTwoTempTips yesterdayDailyForecastWeather is null return")
                return false;
            }

            // The operands are the reverse of the daily-high rule, so a drop in the daily low is
            // positive. For example, yesterday 12.0 and today 8.0 give 4.0. A missing tempMin
            // counts as 0.0.
            temperatureDifference = (yesterdayDailyForecastWeather.tempMin ?: 0.0) - (todayDailyForecastWeather?.tempMin ?: 0.0)

            // Fires when the drop is at least the threshold. A rise gives a negative value, which
            // passes only if the threshold is negative.
            if (temperatureDifference >= (config?.threshold ?: 0) ) {
                return true
            }

            return false;
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
        }

        override fun notifyChainType(): Int {
            return 1
        }


        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun notifyTitle(): String {
            val context: Context = WeatherApplication.appContext ?: return ""
            return context.getString(
                R.string.title_today_temperature_difference_reminder,
            )
        }

        override fun notifyContent(): String {
            val context: Context = WeatherApplication.appContext ?: return ""

            val cityName = weather?.attendCity?.cityName

            // A null or empty city name gives empty content rather than a partial sentence.
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }

            val weatherDesc = weather?.observeWeather?.weatherDesc ?: ""

            val todayTemp = getTempWithUnitConvert(todayDailyForecastWeather?.tempMin?: 0.0, todayDailyForecastWeather?.tempMax?: 0.0 )
            // The stored difference is the drop computed in handle(), shown with the unit
            // conversion applied.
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


}
