package com.oplus.weather.exp.notify

import android.annotation.SuppressLint
import android.text.TextUtils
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
import com.oplus.weather.utils.RtlUtils.forceRtl
import com.oplus.weather.utils.RtlUtils.isRtl
import com.oplus.weather.utils.WeatherDataUtils

interface ExpMorningEveningNotifyHandleChain {

    companion object {
        private const val TAG = "ExpMorningEveningNotifyHandleChain"

        /**
         * Built once on first access, so cloud config changes after that are not picked up.
         * WearEveningTravelTempTips is always first; one EveningTravelOperationTips is added per
         * matching evening entry, so duplicate entries add duplicate handlers.
         */
        private val handlers by lazy {
            mutableListOf(WearEveningTravelTempTips()).apply {
                NotifyInterceptSwitchUtils.getMorningEveningNotifyConfigModel()?.let {
                    it.notifyEveningConfig.forEach { config ->
                        when (config.notifyType) {
                            CloudExpNotifyConfigHolder.EVENING_OPERATION_TRAVEL_TEMP_TIPS_TYPE -> {
                                add(EveningTravelOperationTips())
                            }
                        }
                    }
                }
            }
        }

        fun create(): ExpMorningEveningNotifyHandleChain {
            return ComplexChain()
        }

        fun getTempWithUnitConvert(min: Double, max: Double, isOneLine: Boolean = true) =
            if (hasFahrenheit() || hasFahrenheitWithOnePlaceDecimal())
                /**
                 * In Fahrenheit mode a 0.0 bound is treated as missing and the whole range is
                 * dropped. The 0.0 defaults in notifyContent then give an empty temperature. The
                 * Celsius branch has no such check.
                 */
                if (min == 0.0 || max == 0.0) ""
                else "${getTempWhenFahrenheit(min, isOneLine)}/${getTempWhenFahrenheit(max, isOneLine)}°"
            else "${LocalUtils.transformTemp(min)}/${LocalUtils.transformTemp(max)}°"

        fun getTempWhenFahrenheit(temp: Double?, isOneLine: Boolean = true) = if (temp != null) {
            if (hasFahrenheit()) LocalUtils.displayDoubleTemperature(temp)
            else LocalUtils.transformTemp(temp)
        } else {
            // A null temperature gives "" on a one-line layout and "--" otherwise.
            if (isOneLine) "" else "--"
        }

        /**
         * Maps wind power to a level label, e.g. 10 gives moderate. Zero, negative values and
         * anything above 80 fall through to breeze.
         */
        fun getWindStrengthDescription(power: Int) = when (power) {
            in 1..7 -> R.string.condition_level_light
            in 8..15 -> R.string.condition_level_moderate
            in 16..21 -> R.string.condition_level_strong
            in 22..27 -> R.string.condition_level_severe
            in 28..33 -> R.string.condition_level_huge
            in 34..39 -> R.string.condition_level_super
            in 40..45 -> R.string.condition_level_extra
            in 46..51 -> R.string.condition_level_titan
            in 52..60 -> R.string.condition_level_torrent
            in 61..70 -> R.string.condition_level_tornado
            in 71..80 -> R.string.condition_level_whirlwind
            else -> R.string.condition_level_breeze
        }

        fun hasFahrenheit(): Boolean {
            val tempUnit =
                WeatherApplication.getAppContext().getTemperatureUnit()
            return tempUnit.hasFahrenheit()
        }

        fun hasFahrenheitWithOnePlaceDecimal(): Boolean {
            val tempUnit =
                WeatherApplication.getAppContext().getTemperatureUnit()
            return tempUnit.hasFahrenheitWithOnePlaceDecimal()
        }
    }

    /*获取类型*/
    fun notifyChainType(): Int

    /*气象事件推送是否关闭*/
    fun notifySwitch(): Boolean = NotifyInterceptSwitchUtils.holderCloudExpModel() && getConfig() != null

    /*责任链优先级*/
    fun getPriority(): Int = getConfig()?.priority?.toInt() ?: 0

    /*天气码是否在数组中*/
    fun isDayCodeInArray(dayCode: Int, rainDayCodes: IntArray): Boolean {
        // An empty array never matches.
        return rainDayCodes.any { it == dayCode }
    }

    /*数据验证*/
    fun handle(weather: AttendFullWeather): Boolean

    /*获取tile*/
    fun notifyTitle(): String

    /*获取内容*/
    fun notifyContent(): String

    /*获取广告连接*/
    fun jumpLink(): String

    /*获取通知id*/
    fun noticeId(): String

    /*当前日天气*/
    fun currentDailyWeather(): DailyForecastWeather?

    /*获取配置文件*/
    fun getConfig(): NotifyTimeConfigItem?

    class EveningTravelOperationTips : ExpMorningEveningNotifyHandleChain {

        companion object {
            private const val OPERATION_TRAVEL_TYPE = "EVENING_OPERATION_TRAVEL_TYPE"
            private const val OPERATION_TRAVEL_TYPE_ONE = "OPERATION_TRAVEL_TYPE_ONE"
            private const val OPERATION_TRAVEL_TYPE_TWO = "OPERATION_TRAVEL_TYPE_TWO"
        }

        private val type = "evening_travel_temp_tips"
        private val noticeTypeOneId = "yywb1"
        private val noticeTypeTwoId = "yywb2"
        // Read once when this handler is built; null when no evening entry has this type, which
        // turns notifySwitch() off.
        private val config =
            CloudExpNotifyConfigHolder.getInstance().morningEveningNotifyConfigModel.notifyEveningConfig
                .firstOrNull { it.notifyType == type }
        private var pushType = OPERATION_TRAVEL_TYPE_ONE

        private var weather: AttendFullWeather? = null
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weatherIndex = 0
        private var timeZone: Float = 8f
        private var sunriseTime = 0L
        private var dayWindSpeed = 0
        private var dayWindPower = 0

        override fun notifyChainType(): Int {
            return 2
        }

        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            val city = weather.attendCity ?: return false
            weather.attendCity ?: return false
            // The city timezone defaults to 8 when the city has no local info.
            timeZone = weather.attendCity?.transformToCityInfoLocal()?.cityTimezone ?: 8f
            // If several entries fall on tomorrow, the last one wins. Its index is kept for
            // jumpLink().
            weather.dailyForecastWeathers?.forEachIndexed { index, weather ->
                if (WeatherDataUtils.isTomorrow(weather.time ?: 0L, city.timeZone)) {
                    weatherIndex = index
                    tomorrowDailyForecastWeather = weather
                }
            }

            // Without a forecast for tomorrow this handler rejects the weather.
            tomorrowDailyForecastWeather ?: return false
            sunriseTime = tomorrowDailyForecastWeather?.sunriseTime ?: 0L
            dayWindSpeed = tomorrowDailyForecastWeather?.dayWindSpeed ?: 0
            dayWindPower = tomorrowDailyForecastWeather?.dayWindPower ?: 0

            return true
        }

        override fun notifyTitle(): String {
            return WeatherApplication.getAppContext()?.let {
                if (it.isRtl()) {
                    it.getString(R.string.title_tomorrow_travel_tips).forceRtl()
                } else {
                    it.getString(R.string.title_tomorrow_travel_tips)
                }
            } ?: ""
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            return WeatherApplication.getAppContext()?.let { context ->
                weather?.run {
                    val jumpCityName = attendCity?.cityName
                    // Returns before pushType is read or saved, so an empty city name leaves the
                    // alternation unchanged.
                    if (TextUtils.isEmpty(jumpCityName)) {
                        return@let ""
                    }
                    val tomorrowDesc = tomorrowDailyForecastWeather?.dayWeatherDesc ?: ""
                    val tempMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
                    val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
                    val tomorrowTemp = "${getTempWithUnitConvert(tempMin, tempMax)}$tomorrowDesc"
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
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

                    // The choice is saved before any text is built, so each call flips between the
                    // two texts. noticeId() reads the same pushType, so call it after this method.
                    putValue(context, OPERATION_TRAVEL_TYPE, pushType)

                    if (pushType == OPERATION_TRAVEL_TYPE_ONE) {
                        val sunRiseTime =
                            LocalDateUtils.getCurrentHourMinutesString(context, sunriseTime, timeZone)
                        if (context.isRtl()) {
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
                        if (context.isRtl()) {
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
                // weatherIndex picks tomorrow's entry in the daily forecast list and is passed
                // into the link.
                LocalUtils.getExpTempUrl(cityOneLink, weatherIndex)
            } else {
                ""
            }
        }

        override fun noticeId(): String {
            // Reflects the last pushType chosen in notifyContent(); before that it is always the
            // type-one id.
            return if (pushType == OPERATION_TRAVEL_TYPE_ONE) noticeTypeOneId else noticeTypeTwoId
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun getConfig(): NotifyTimeConfigItem? {
            return config
        }
    }
}
