package com.oplus.weather.exp.notify

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.provider.data.transformToCityInfoLocal
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RtlUtils

/**
 * Handler of the morning and evening notification chain.
 */
interface ExpMorningEveningNotifyHandleChain {
    /**
     * 获取责任优先级
     */
    val priority: Int
        get() = 0

    /**
     * 获取配置类
     */
    @Suppress("PropertyName")
    val config: NotifyTimeConfigItem?

    /**
     * 判断开关状态
     *
     * @return Boolean 开关状态是否打开
     */
    fun notifySwitch(): Boolean {
        // The switch is on exactly when a cloud config item exists for this handler. No separate
        // user setting is checked here.
        return config != null
    }

    /**
     * 责任链类型
     *
     * @return Int
     */
    fun notifyChainType(): Int

    /**
     * 处理天气预警
     *
     * @param attendWeather 城市天气信息
     * @return Boolean 是否已处理
     */
    fun handle(attendWeather: AttendFullWeather): Boolean

    /**
     * 预警title
     *
     * @return String
     */
    fun notifyTitle(): String

    /**
     * 预警内容
     *
     * @return String
     */
    fun notifyContent(): String

    /**
     * noticeId,给服务端标记唯一消息
     *
     * @return String
     */
    fun noticeId(): String

    /**
     * 跳转链接
     *
     * @return String
     */
    fun jumpLink(): String

    /**
     * 获取当天天气
     *
     * @return DailyForecastWeather 当天天气
     */
    fun currentDailyWeather():DailyForecastWeather?

    /**
     * 判断今天的天气类型码是否在数组中
     *
     * @param dayCode 天气类型码
     * @param rainDayCodes 数组
     * @return Boolean 是否在数组中
     */
    fun isDayCodeInArray(dayCode: Int, rainDayCodes: IntArray): Boolean {
        // This is a linear scan, and an empty array always gives false.
        for (temp in rainDayCodes. indices) {
            if (dayCode == rainDayCodes[temp]) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * 获取转换后的温度和单位
         *
         * @param minTemp 最小温度
         * @param maxTemp 最大温度
         * @return String 温度: xx - xx
         */
        fun getTempWithUnitConvert(minTemp: Double, maxTemp: Double): String? {
            // The !! throws if no temperature unit can be resolved.
            val unit: String = LocalUtils.getTempUnit(WeatherApplication.appContext)!!
            val minTempNumber = transformTemperature(java.lang.Double.valueOf(minTemp), unit!!)
            val maxTempNumber = transformTemperature(java.lang.Double.valueOf(maxTemp), unit)
            val minTempNumberString = LocalUtils.transformNumber(minTempNumber, false)
            val maxTempNumberString = LocalUtils.transformNumber(maxTempNumber, false)
            return getTemp(minTempNumberString, maxTempNumberString)
        }

        /**
         * 获取转换后的风力等级
         *
         * @param windPower 风力
         * @return String 风力等级: xx级
         */
        fun getWindStrengthDescription(windPower: Int): String? {
            return String.format(
                    WeatherApplication.instance.getString(R.string.strength_instead),
                    mapMeteorologyToVisualWindPower(windPower)
            )
        }

        /**
         * 获取转换后的温度范围
         *
         * @param minTempNumberString 最小温度
         * @param maxTempNumberString 最大温度
         * @return String 温度范围: xx - xx
         */
        private fun getTemp(minTempNumberString: String?, maxTempNumberString: String?): String? {
            var tempRange: String? = ""
            // If either end is empty or equals TEMPERATURE_DEFAULT, the range is the empty string,
            // and the copy then shows only the weather description.
            if (!TextUtils.isEmpty(minTempNumberString) && !TextUtils.isEmpty(
                            maxTempNumberString
                    ) && !TextUtils.equals(TEMPERATURE_DEFAULT, minTempNumberString) && !TextUtils.equals(
                            TEMPERATURE_DEFAULT,
                            maxTempNumberString
                    )
            ) {
                // When both ends match, a single value is shown, e.g. "20" and "20" give "20",
                // while "18" and "25" give "18-25".
                tempRange = if (TextUtils.equals(minTempNumberString, maxTempNumberString)) {
                    minTempNumberString
                } else {
                    minTempNumberString.toString() + "-" + maxTempNumberString.toString()
                }
            }
            return tempRange
        }
    }

    /**
     * 早间今日出行提示: 两种文案轮流推送
     */
    class MorningTodayTravelOperationTips : ExpMorningEveningNotifyHandleChain {
        private var dayWindPower = 0
        private var dayWindSpeed = 0
        private var sunSetTime = 0L
        private var todayDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var weatherIndex = 0
        private val type = "morning_travel_temp_tips"
        private val noticeTypeOneId = "yyzb1"
        private val noticeTypeTwoId = "yyzb2"
        /**
         * This takes the first morning config item whose notifyType matches. With no match it is
         * null, so notifySwitch() reports the handler as off.
         */
        override val config: NotifyTimeConfigItem? =
                CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel.notifyMorningConfig
                        .firstOrNull { it.notifyType == type }
        private var pushType = OPERATION_TRAVEL_TYPE_ONE
        private var timeZone = 8.0F

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            val context = WeatherApplication.appContext ?: return ""
            val weather = this.weather ?: return ""
            val cityName = weather.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            val weatherDesc = this.weather?.observeWeather?.weatherDesc ?: ""
            // Missing forecast temperatures count as 0.0 rather than skipping the temperature
            // part.
            val maxTemp = todayDailyForecastWeather?.tempMax ?: 0.0
            val minTemp = todayDailyForecastWeather?.tempMin ?: 0.0
            val tempStr = getTempWithUnitConvert(minTemp, maxTemp)

            // 与上次推送的文案类型交替
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            // The last pushed copy type is read, flipped and saved before the text is built, so
            // every call to this method alternates between type one and type two. An empty or
            // unrecognised stored value starts with type one.
            val lastPushType = SharedPreferenceManager.sharedPreferences.getString(OPERATION_TRAVEL_TYPE, "") as String
            val newPushType = if (TextUtils.isEmpty(lastPushType) || lastPushType != OPERATION_TRAVEL_TYPE_ONE) {
                OPERATION_TRAVEL_TYPE_ONE
            } else {
                OPERATION_TRAVEL_TYPE_TWO
            }
            // noticeId() reads pushType, so notifyContent() must run before noticeId() for the id
            // to match the copy actually sent.
            pushType = newPushType
            context.putValue(OPERATION_TRAVEL_TYPE, newPushType)

            if (pushType == OPERATION_TRAVEL_TYPE_ONE) {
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
            // Copy type two needs today's dayWindPower. If it is null the content is empty,
            // including under RTL.
            return if (RtlUtils.isRtl(context)) {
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

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            if (weather.attendCity == null) {
                return false
            }
            // Falls back to UTC+8 when the city carries no timezone. The sunset time in copy type
            // one is formatted in this zone.
            timeZone = weather.attendCity?.transformToCityInfoLocal()?.cityTimezone ?: 8.0F
            // If several entries fall on today, the last one wins. A null time is read as 0L,
            // which is never today. weatherIndex keeps the position jumpLink() passes on.
            weather.dailyForecastWeathers?.forEachIndexed { index, dailyWeather ->
                if (DateUtils.isToday(dailyWeather.time ?: 0L)) {
                    weatherIndex = index
                    todayDailyForecastWeather = dailyWeather
                }
            }
            // Without a forecast for today this handler declines, and the sunset and wind fields
            // keep their old values.
            val today = todayDailyForecastWeather ?: return false
            sunSetTime = today.sunSetTime ?: 0L
            dayWindSpeed = today.dayWindSpeed ?: 0
            dayWindPower = today.dayWindPower ?: 0
            return true
        }

        override fun jumpLink(): String {
            val todayUrl = weather?.observeWeather?.weatherAdLink ?: ""
            // Without an ad link there is no jump target. Otherwise the link is tied to today's
            // forecast index.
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

        override fun noticeId(): String {
            // Reflects the type chosen by the latest notifyContent() call. Before any call it is
            // type one.
            return if (pushType == OPERATION_TRAVEL_TYPE_ONE) noticeTypeOneId else noticeTypeTwoId
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return todayDailyForecastWeather
        }

        override fun notifyChainType(): Int {
            // This handler's chain type is 1.
            return 1
        }

        companion object {
            private const val OPERATION_TRAVEL_TYPE = "MORNING_OPERATION_TRAVEL_TYPE"
            private const val OPERATION_TRAVEL_TYPE_ONE = "OPERATION_TRAVEL_TYPE_ONE"
            private const val OPERATION_TRAVEL_TYPE_TWO = "OPERATION_TRAVEL_TYPE_TWO"
        }
    }
}
