package com.oplus.weather.exp.notify

import android.annotation.SuppressLint
import android.text.TextUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyTimeConfigItem
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RtlUtils
import com.oplus.weather.utils.WeatherDataUtils

interface ExpMorningEveningNotifyHandleChain {

    /**
     * 配置项
     * */
    val config: NotifyTimeConfigItem?

    /**
     * 当前处理采投通知链的id
     * */
    fun noticeId(): String

    /**
     * 当前的日数据
     * */
    fun currentDailyWeather(): DailyForecastWeather?

    /**
     * 处理当前信息的事件
     * @return 当前的处理链是否生效
     * */
    fun handle(weather: AttendFullWeather): Boolean {
        // By default a chain always applies. Implementations override this to filter.
        return true
    }


    /**
     * @return notifyTitle 卡片标题
     */
    fun notifyTitle(): String

    /**
     * @return notifyContent 卡片内容
     */
    fun notifyContent(): String

    /**
     * @return jumpLink 卡片跳转链接
     */
    fun jumpLink(): String

    /**
     * @return notifyChain 当前链的类型
     */
    fun notifyChainType(): Int

    /**
     * 傍晚降雨提示
     */
    class EveningRainfallTempTips : ExpMorningEveningNotifyHandleChain {

        private var weatherIndex = 0
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var precipitationProbability = 0
        private var eveningRainDayCode = 0

        private val type: String = "evening_rainfall_temp_tips"
        private val noticeId: String = "jywb1"

        /**
         * Resolved once, when the instance is built: the first evening item whose notifyType
         * equals this chain's type, or null if there is none.
         */
        override val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance
            .morningEveningNotifyConfigModel.notifyEveningConfig.find {
                type == it.notifyType
            }

        /**
         * Returns false when the city is missing or no forecast day falls on tomorrow in the
         * city's time zone. On success, notifyContent, jumpLink and currentDailyWeather read the
         * fields set here, so call this first.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.attendCity?.let { attendCity ->
                weather.dailyForecastWeathers?.forEachIndexed { index, daily ->
                    if (WeatherDataUtils.isTomorrow(daily.time ?: 0L, attendCity.timeZone)) {
                        // If several entries count as tomorrow, the last one wins. A day without a
                        // time is checked as 0L. The index points into dailyForecastWeathers and
                        // is passed on by jumpLink.
                        weatherIndex = index
                        tomorrowDailyForecastWeather = daily
                    }
                }
                // The let block returns Unit, so the elvis return only fires when no tomorrow
                // entry was found.
                tomorrowDailyForecastWeather?.let {
                    // A missing probability or day code becomes 0, so it fails the threshold or
                    // the code check instead of throwing.
                    precipitationProbability = it.precipitationProbability ?: 0
                    eveningRainDayCode = it.dayCode ?: 0
                } ?: return false
                //降雨代码 & 概率判断
                val isInRainCode =
                    isDayCodeInArray(eveningRainDayCode, ExpNotifyHandleChainManager.rainDayCodes)
                // With no config item, or no threshold, the threshold is 0. Then any probability
                // passes and only the rain code decides.
                return precipitationProbability >= (config?.threshold ?: 0) && isInRainCode
            } ?: return false
        }

        override fun notifyTitle(): String {
            return WeatherApplication.getAppContext()?.let {
                // In RTL layouts the text is wrapped by forceRtl so it reads right to left. This
                // method gives "" when there is no app context.
                if (RtlUtils.isRtl(it)) {
                    RtlUtils.forceRtl(it.getString(R.string.title_tomorrow_rainfall_reminder))
                } else {
                    it.getString(R.string.title_tomorrow_rainfall_reminder)
                }
            } ?: ""
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            return WeatherApplication.getAppContext()?.let { context ->
                weather?.let {
                    val cityName = it.attendCity?.cityName
                    // This return leaves notifyContent itself, not just the let, so a missing or
                    // empty city name gives an empty content.
                    if (TextUtils.isEmpty(cityName)) {
                        return ""
                    }
                    val weatherDesc: String = it.observeWeather?.weatherDesc ?: ""
                    //明天的最高最低温
                    val temMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
                    val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
                    //拼接最高最低温格式化
                    val tempDesp = getTempWithUnitConvert(tempMin, temMax)
                    //降水概率文字描述
                    WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability)
                        .let { precipitationProbability ->
                            //格式化底部内容文案
                            if (RtlUtils.isRtl(context)) {
                                RtlUtils.forceRtl(
                                    context.getString(
                                        R.string.tomorrow_rainfall_reminder_content,
                                        cityName,
                                        tempDesp + weatherDesc,
                                        precipitationProbability
                                    )
                                )
                            } else {
                                context.getString(
                                    R.string.tomorrow_rainfall_reminder_content,
                                    cityName,
                                    tempDesp + weatherDesc,
                                    precipitationProbability
                                )
                            }
                        }
                }
            } ?: ""
        }

        override fun jumpLink(): String {
            return weather?.attendCity?.let {
                it.dailyDetailAdLink ?: ""
            }?.let {
                // An empty or missing detail link gives "" rather than a URL built around the day
                // index.
                if (it != "") LocalUtils.getExpTempUrl(it, weatherIndex) else ""
            } ?: ""
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String = noticeId

        /**
         * Both evening chains report type 2.
         */
        override fun notifyChainType(): Int = 2

    }

    /**
     * 傍晚降雪提示
     */
    class EveningSnowfalTempTips : ExpMorningEveningNotifyHandleChain {

        private var weatherIndex = 0
        private var tomorrowDailyForecastWeather: DailyForecastWeather? = null
        private var weather: AttendFullWeather? = null
        private var precipitationProbability = 0
        private var veningSnowfallDayCode = 0

        private val type: String = "evening_snowfal_temp_tips"
        private val  noticeId: String = "jxwb1"

        override  val config: NotifyTimeConfigItem? = CloudExpNotifyConfigHolder.instance
                .morningEveningNotifyConfigModel.notifyEveningConfig.find {
                    type == it.notifyType
                }

        /**
         * Same flow as the rainfall chain but checks snowfall day codes. Returns false with no
         * city or no day matching tomorrow in the city's time zone.
         */
        override fun handle(weather: AttendFullWeather): Boolean {
            this.weather = weather
            weather.attendCity?.let { attendCity ->
                weather.dailyForecastWeathers?.forEachIndexed { index, daily ->
                    if (WeatherDataUtils.isTomorrow(daily.time ?: 0L, attendCity.timeZone)) {
                        // The last entry counted as tomorrow wins. Its index is what jumpLink
                        // passes on.
                        weatherIndex = index
                        tomorrowDailyForecastWeather = daily
                    }
                }
                tomorrowDailyForecastWeather?.let {
                    precipitationProbability = it.precipitationProbability ?: 0
                    veningSnowfallDayCode = it.dayCode ?: 0
                } ?: return false
                //降雪代码 & 概率判断
                val isInSnowCode =
                        isDayCodeInArray(
                                veningSnowfallDayCode,
                                ExpNotifyHandleChainManager.snowfallDayCodes
                        )
                // With no config or no threshold, the threshold is 0, so only the snowfall code
                // decides.
                return precipitationProbability >= (config?.threshold ?: 0) && isInSnowCode
            } ?: return false
        }

        override fun notifyTitle(): String {
            return WeatherApplication.getAppContext()?.let {
                if (RtlUtils.isRtl(it)) {
                    RtlUtils.forceRtl(it.getString(R.string.title_tomorrow_snowfal_reminder))
                } else {
                    it.getString(R.string.title_tomorrow_snowfal_reminder)
                }
            } ?: ""
        }

        @SuppressLint("StringFormatMatches")
        override fun notifyContent(): String {
            return WeatherApplication.getAppContext()?.let { context ->
                weather?.let {
                    val cityName = it.attendCity?.cityName
                    if (TextUtils.isEmpty(cityName)) {
                        // This return leaves notifyContent itself, so an empty city name yields an
                        // empty content.
                        return ""
                    }
                    val weatherDesc: String = it.observeWeather?.weatherDesc ?: ""
                    //明天的最高最低温
                    val temMax = tomorrowDailyForecastWeather?.tempMax ?: 0.0
                    val tempMin = tomorrowDailyForecastWeather?.tempMin ?: 0.0
                    //拼接最高最低温格式化
                    val tempDesp = getTempWithUnitConvert(tempMin, temMax)
                    //降水概率文字描述
                    WeatherWrapper.getPrecipitationProbabilityStr(precipitationProbability).let { percipitation ->
                        //格式化底部内容文案
                        if (RtlUtils.isRtl(context)) {
                            RtlUtils.forceRtl(
                                    context.getString(
                                            R.string.tomorrow_snowfal_reminder_content,
                                            cityName,
                                            tempDesp + weatherDesc,
                                            percipitation
                                    )
                            )
                        } else {
                            context.getString(
                                    R.string.tomorrow_snowfal_reminder_content,
                                    cityName,
                                    tempDesp + weatherDesc,
                                    percipitation
                            )
                        }
                    }
                }
            } ?: ""
        }

        override fun jumpLink(): String {
            return weather?.attendCity?.let {
                it.dailyDetailAdLink ?: ""
            }?.let {
                // An empty or missing detail link gives "" instead of a built URL.
                if (it != "") LocalUtils.getExpTempUrl(it, weatherIndex) else ""
            } ?: ""
        }

        override fun currentDailyWeather(): DailyForecastWeather? {
            return tomorrowDailyForecastWeather
        }

        override fun noticeId(): String = noticeId

        override fun notifyChainType(): Int = 2

    }

}
