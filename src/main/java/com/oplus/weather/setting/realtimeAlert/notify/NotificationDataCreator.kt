/*
 * Builds the content of a real-time weather notification from a city's stored full weather record:
 * a header message, a weather icon, an optional rain or snow chart bitmap and a list of rotating
 * loop entries. getRealTimeNotificationData queries the record and calls
 * getRealTimeNotificationLoopData for the pollen, air, sun and rain-chance entries. It then calls
 * setRainPrecipitationData, which appends a rain or snow entry to that same list and fills the
 * chart points through addRainData. The rain and snow flags that come back decide whether
 * RainBitmapCreator draws a bitmap and which bitmapRainType is reported. Each call reads the clock
 * afresh, and the only shared state is the lazily fetched application context.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.content.Context
import android.graphics.Bitmap

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.AccumulationEffectUtils
import com.oplus.weather.main.utils.TimeDivisionParserUtil
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataQueryImpl
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.RtlUtils
import com.oplus.weather.utils.WeatherTypeUtils

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.LazyThreadSafetyMode

/**
 * Reached through getInstance, and holds no per-call state apart from the lazily fetched
 * application context.
 */
class NotificationDataCreator {

    companion object {
        /**
         * The synchronized lazy delegate creates the single instance on first access, once, even
         * when several threads race for it.
         */
        private val INSTANCE: NotificationDataCreator by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationDataCreator()
        }

        /**
         * Used to step chart points hour by hour: an offset of 3 gives baseTime + 10,800,000 ms.
         */
        const val MILLS_IN_HOUR = 60 * 60 * 1000L // 1小时
        /**
         * Life indexes whose type equals this value are read as the pollen entry.
         */
        const val POLLEN_INDEX = 1 // 生活指数类型-花粉
        /**
         * Topic identifiers passed as the last argument of each loop entry, one per kind of entry.
         */
        private const val STR_ID_AIR_BAD = "hqwr1"
        private const val STR_ID_AIR_GOOD = "hqyl1"
        private const val STR_ID_POLLEN_HIGH = "hfg1"
        private const val STR_ID_POLLEN_LOW = "hfd1"
        private const val STR_ID_TOMORROW = "mrtqdoudi"
        private const val STR_ID_SUNRISE_TODAY = "jqtqrc1"
        private const val STR_ID_SUNRISE_TOMORROW = "mrtqrc1"
        private const val STR_ID_SUNSET_TOMORROW = "mrtqrl1"
        private const val STR_ID_RAIN_PERCENT = "wjs1"
        private const val STR_ID_RAIN = "jybh1"
        private const val STR_ID_SNOW = "jxbh1"
        const val TAG = "NotificationDataCreator"
        /**
         * NUM_54 is the fallback weather code when the observation has none, and NUM_14 and NUM_20
         * are the hour-of-day thresholds for the sunset and tomorrow-sunrise texts.
         */
        const val NUM_54 = 54
        const val NUM_1 = 1
        const val NUM_0F = 0F
        const val NUM_100 = 100
        const val NUM_14 = 14
        const val NUM_20 = 20
        const val NUM_5 = 5

        /**
         * 单例入口
         * @return [NotificationDataCreator]
         */
        @JvmStatic
        fun getInstance(): NotificationDataCreator {
            return INSTANCE
        }

        /**
         * Weather data source value that makes setRainPrecipitationData recheck rain and snow from
         * weather codes.
         */
        const val WNI_DATA_SOURCE_TYPE = 5

    }

    /**
     * Resolved on first use, so the application must already be set up when a method first reads
     * it.
     */
    private val context: Context by lazy {
        WeatherApplication.getAppContext()
    }

    // 小时预报链接，index >= 0 时追加详情索引
    fun getHourlyAdLink(hourlyAdLink: String, index: Int): String {
        // With index 2 the converted link gets "#detailIndex2" appended; a negative index returns
        // the converted link unchanged.
        var expTempUrl = LocalUtils.getExpTempUrl(hourlyAdLink)
        if (index >= 0) {
            expTempUrl += "#detailIndex" + index
        }
        return expTempUrl
    }

    /**
     * Entries are added in the order pollen, air, sun, rain chance. The sun entry is added on
     * every call, even for a null record, so the returned list is never null or empty despite the
     * nullable return type.
     */
    fun getRealTimeNotificationLoopData(fullWeather: AttendFullWeather?): ArrayList<RealTimeNotificationLoopData>? {
        val currentTime = System.currentTimeMillis()
        // airQuality is reused as the text holder for every entry and is assigned again before
        // each entry reads it.
        lateinit var airQuality: String
        lateinit var airTopicName: String
        var airType: String?
        val loopData: ArrayList<RealTimeNotificationLoopData> = arrayListOf()
        // Only the first life index of the pollen type is used; a missing or non-numeric level
        // counts as 0, so it shows the low-pollen text.
        fullWeather?.lifeIndexes?.find { it.type == POLLEN_INDEX }?.let { lifeIndex ->
            val pollenLevel = lifeIndex.level?.toIntOrNull() ?: 0
            DebugLog.d(TAG, "getRealTimeNotificationLoopData pollenLevel: $pollenLevel")
            airQuality = context.getString(R.string.real_time_notify_advice_pollen_2)
            airType = STR_ID_POLLEN_LOW
            if (pollenLevel >= 2) {
                airQuality = context.getString(R.string.real_time_notify_advice_pollen_1)
                airType = STR_ID_POLLEN_HIGH
            }
            loopData.add(RealTimeNotificationLoopData(R.drawable.icon_realtime_notify_pollen, airQuality, lifeIndex.adUrl, 3, 4, airType))
        }
        fullWeather?.airQuality?.let { aq ->
            val aqi = aq.index ?: 0
            DebugLog.d(TAG, "getRealTimeNotificationLoopData aqi: $aqi")
            airQuality = context.getString(R.string.real_time_notify_advice_air_2)
            airTopicName = STR_ID_AIR_GOOD
            // Strictly above 100 selects the poor-air text: an index of 100, or a missing one read
            // as 0, keeps the good-air text.
            if (aqi > 100) {
                airQuality = context.getString(R.string.real_time_notify_advice_air_1)
                airTopicName = STR_ID_AIR_BAD
            }
            loopData.add(RealTimeNotificationLoopData(R.drawable.icon_realtime_notify_air, airQuality, aq.airQualityAdLink, 2, 5, airTopicName))
        }
        // The city's own time zone, when known, drives both the day comparisons and the formatted
        // sun times, so they follow the city's local time and not the device's.
        var tz: TimeZone = TimeZone.getDefault()
        var weatherTime: Long
        /** 日出日落时区*/
        val attendTmZone = fullWeather?.attendCity?.timezoneId
        if (attendTmZone != null) {
            tz = TimeZone.getTimeZone(attendTmZone)
        }
        // Stays the unmodified daily detail link when no sun branch below matches.
        var sunriseInfoLink: String = fullWeather?.attendCity?.dailyDetailAdLink?:""
        val dailyWeathers =
                fullWeather?.dailyForecastWeathers?.sortedBy { item ->
                    item.time
                }
        var weatherToday: DailyForecastWeather? = null
        // These defaults make up the sun entry when no day matches a branch.
        airQuality = context.getString(R.string.real_time_notify_advice_weather_4)
        var iconWeatherSunId = R.drawable.icon_realtime_notify_cloudy
        var topicName = STR_ID_TOMORROW
        dailyWeathers?.let { list ->
            for (dailyWeather in list) {
                // A missing sunrise, sunset or day time falls back to the clock at this moment.
                val sunset = dailyWeather.sunSetTime ?: System.currentTimeMillis()
                val sunrise = dailyWeather.sunriseTime ?: System.currentTimeMillis()
                weatherTime = dailyWeather.time ?: System.currentTimeMillis()
                val calendarToday = Calendar.getInstance(tz).apply { timeInMillis = currentTime }
                val calendarWeatherTime = Calendar.getInstance(tz).apply { timeInMillis = weatherTime }
                val sameDay = calendarToday.get(Calendar.DAY_OF_YEAR) == calendarWeatherTime.get(Calendar.DAY_OF_YEAR)
                // 明天可能已跨年，按日历加一天比较
                val calendarTomorrow = (calendarToday.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
                // Year and day are both compared: on the last day of a year, tomorrow is day 1 of
                // the next year.
                val nextDay = calendarWeatherTime.get(Calendar.YEAR) == calendarTomorrow.get(Calendar.YEAR) &&
                        calendarWeatherTime.get(Calendar.DAY_OF_YEAR) == calendarTomorrow.get(Calendar.DAY_OF_YEAR)
                val hour = calendarToday.get(Calendar.HOUR_OF_DAY)
                if (sameDay) {
                    weatherToday = dailyWeather
                }
                // Branch priority: from 20:00 show tomorrow's sunrise, from 14:00 until today's
                // sunset show the sunset, and before today's sunrise show that sunrise. At 15:30
                // with sunset at 18:40 the sunset text wins, and at 19:00 after sunset nothing
                // matches, so the default text stays.
                if (nextDay && hour >= NUM_20) {
                    DebugLog.d(TAG, "getRealTimeNotificationLoopData currentTime: $currentTime, weatherTime: $weatherTime nextDay sunrise")
                    val tomorrowSunrise = LocalDateUtils.getCurrentHourMinutesString(context, sunrise, tz)
                    sunriseInfoLink = LocalUtils.getExpTempUrl(fullWeather?.attendCity?.dailyDetailAdLink?:"", NUM_1)
                    airQuality = getRtlSunTimeStr(R.string.real_time_notify_advice_weather_2, tomorrowSunrise)
                    iconWeatherSunId = R.drawable.icon_realtime_notify_sunrise
                    topicName = STR_ID_SUNRISE_TOMORROW
                } else if (sameDay && (hour >= NUM_14) && currentTime <= sunset) {
                    DebugLog.d(TAG, "getRealTimeNotificationLoopData currentTime: $currentTime, weatherTime: $weatherTime sameDay sunset")
                    val sunsetStr = LocalDateUtils.getCurrentHourMinutesString(context, sunset, tz)
                    sunriseInfoLink = LocalUtils.getExpTempUrl(fullWeather?.attendCity?.dailyDetailAdLink?:"", NUM_1)
                    airQuality = getRtlSunTimeStr(R.string.real_time_notify_advice_weather_3, sunsetStr)
                    iconWeatherSunId = R.drawable.icon_realtime_notify_sunset
                    topicName = STR_ID_SUNSET_TOMORROW
                } else if (sameDay && currentTime < sunrise) {
                    DebugLog.d(TAG, "getRealTimeNotificationLoopData currentTime: $currentTime, weatherTime: $weatherTime sameDay sunrise")
                    val todaySunrise = LocalDateUtils.getCurrentHourMinutesString(context, sunrise, tz)
                    // Unlike the other two branches, today's sunrise links to the hourly page at
                    // detail index 0 instead of the daily page.
                    sunriseInfoLink = getHourlyAdLink(fullWeather?.attendCity?.hourlyAdLink ?: "", 0)
                    airQuality = getRtlSunTimeStr(R.string.real_time_notify_advice_weather_1, todaySunrise)
                    iconWeatherSunId = R.drawable.icon_realtime_notify_sunrise
                    topicName = STR_ID_SUNRISE_TODAY
                }
            }
        }
        loopData.add(RealTimeNotificationLoopData(iconWeatherSunId, airQuality, sunriseInfoLink, 1, 6, topicName))
        /** 添加降雨概率 */
        weatherToday?.let { today ->
            val precipitationProbability = today.precipitationProbability
            DebugLog.d(TAG, "getRealTimeNotificationLoopData precipitationProbability: $precipitationProbability")
            precipitationProbability?.let {
                // Only 1 to 100 produce an entry. For 35, 35 / 100F = 0.35 is formatted by the
                // locale as a percentage such as "35%". The Unicode left-to-right embedding marks
                // keep that figure in order inside right-to-left text.
                if (it > 0 && it <= 100) {
                    val percent = NumberFormat.getPercentInstance(Locale.getDefault()).format(it / 100F)
                    val value = "\u202A$percent\u202C"
                    val rainPercent = if (RtlUtils.isRtl(context)) {
                        RtlUtils.forceRtl(context.getString(R.string.real_time_notify_advice_rain_percent, value))
                    } else {
                        context.getString(R.string.real_time_notify_advice_rain_percent, value)
                    }
                    val rainPercentLink = fullWeather?.attendCity?.hourlyAdLink ?: ""
                    val rainPercentAdLink = getHourlyAdLink(rainPercentLink, 0)
                    loopData.add(RealTimeNotificationLoopData(R.drawable.icon_realtime_notify_rain, rainPercent, rainPercentAdLink, 4, 3, STR_ID_RAIN_PERCENT))
                }
            }
        }
        return loopData
    }

    /**
     * 适配RTL所用
     * @param fullStrId 待处理 String ID
     * @param sunTime 时间字符串
     * @return String
     */
    fun getRtlSunTimeStr(fullStrId: Int, sunTime: String?): String {
        // Formats the resource with the time string; in right-to-left layouts the result also
        // passes through RtlUtils.forceRtl.
        return if (RtlUtils.isRtl(context)) {
            RtlUtils.forceRtl(context.getString(fullStrId, sunTime))
        } else {
            context.getString(fullStrId, sunTime)
        }
    }

    /**
     * 获取实时天气通知所需数据
     * @param cityId
     * @return [RealTimeNotificationData]
     */
    suspend fun getRealTimeNotificationData(cityId: Int): RealTimeNotificationData? {
        // Without a record or an observation, the result carries only a bitmapRainType: 3 when
        // offline and 4 when online, with no message or loop entries.
        val weather = WeatherDataQueryImpl().queryCityFullWeather(cityId)
        if (weather == null || weather.observeWeather == null) {
            return if (!NetworkUtil.isNetworkAvailable()) {
                RealTimeNotificationData(bitmapRainType = 3)
            } else {
                RealTimeNotificationData(bitmapRainType = 4)
            }
        }

        val hourlyAdLink = weather.attendCity?.hourlyAdLink ?: ""
        val rainAdLink = getHourlyAdLink(hourlyAdLink, 0)
        // The hourly link with detail index 0 becomes the notification's main link.
        val notificationData = RealTimeNotificationData(hourlyAdLink = rainAdLink)
        val loopAreaData = getRealTimeNotificationLoopData(weather)

        val settingDataUnit = WeatherSettingUtils.SettingDataUnit.instance
        // Converts the observed temperature from unit type 1 to the unit chosen in settings, and
        // toInt truncates toward zero: 21.7 becomes 21. A missing temperature reads as 0.0.
        val realTimeTmp = (WeatherDataUnitImpl.instance.unitConvert(1, settingDataUnit.tempUnitType, weather.observeWeather?.temp ?: 0.0)).toInt()

        var realTimeTmpText = realTimeTmp.toString() + context.getString(R.string.degree_only)
        val rainData = arrayListOf<RainBitmapCreator.RainData>()
        var isSnow = false
        var isRain = false
        // Must run after the loop list exists, because it appends the rain or snow entry to that
        // same list, and it fills rainData for the bitmap.
        setRainPrecipitationData(rainData, weather, loopAreaData).run {
            isRain = first
            isSnow = second
        }
        // The weather code picks the icon through the local weather type and a bitmap table.
        val rainType = weather.observeWeather?.weatherCode ?: NUM_54
        val bitmapType = WeatherTypeUtils.getLocalCorrectWeatherType(rainType, true)
        val bitmapId = TimeDivisionParserUtil().mBitmaps[bitmapType]
        val weatherDescription = weather.observeWeather?.weatherDesc

        buildWeatherMessage(realTimeTmpText, weatherDescription, weather.attendCity?.cityName).let { msg ->
            notificationData.weatherMsg = msg
        }
        notificationData.weatherIconResId = bitmapId
        notificationData.loopAreaData = loopAreaData

        // A chart bitmap is drawn only when rain or snow is expected in the current or next hour;
        // the snow flag chooses the snow style.
        val bitmap: Bitmap? = if (isSnow || isRain) {
            RainBitmapCreator.getInstance().createBitmap(rainData, isSnow)
        } else {
            null
        }
        notificationData.rainBitmap = bitmap
        // 2 marks snow and 1 every other case, including no precipitation; when both flags are
        // set, snow wins.
        notificationData.bitmapRainType = if (isSnow) {
            2
        } else {
            1
        }
        DebugLog.d(TAG, "getRealTimeNotificationData cityId : ${notificationData.cityId}, bitmapRainType = ${notificationData.bitmapRainType}, loopAreaData.size = ${notificationData.loopAreaData?.size}")
        return notificationData
    }

    /**
     * 拼接天气描述
     * @param temperature String
     * @param weatherDescription String?
     * @param cityName String?
     * @return 以 " · " 连接的非空字段
     */
    private fun buildWeatherMessage(temperature: String, weatherDescription: String?, cityName: String?): String {
        // Joins the non-blank parts with " · ": "21°", null and "Paris" give "21° · Paris", and
        // all blank parts give "". The temperature passed here is never blank, since it starts
        // with a number.
        var msg = ""
        var hasLast = false
        if (temperature.isNotBlank()) {
            msg += temperature
            hasLast = true
        }
        if (!weatherDescription.isNullOrBlank()) {
            if (hasLast) {
                msg += " · "
            }
            msg += weatherDescription
            hasLast = true
        }
        if (!cityName.isNullOrBlank()) {
            if (hasLast) {
                msg += " · "
            }
            msg += cityName
            hasLast = true
        }
        return if (hasLast) {
            // Digits are converted to the locale's form only after joining.
            LocalUtils.convertNumberToLocal(msg)
        } else {
            ""
        }
    }

    /**
    *   降雨预报数据所用的入参
    *
    *   isSnow : 是否是雪
    *   snowPrecipitationList : 降雪 List
    *   rainPrecipitationList : 降雨 List
    *   initIndex : 当前小时天气 List 中的索引值
    *   baseTime : 当前小时 天气的时间戳
    */
    data class PrecipitationParams(
            val isSnow: Boolean,                            // 是否是雪
            val snowPrecipitationList: ArrayList<Float>,    // 降雪 List
            val rainPrecipitationList: ArrayList<Float>,    // 降雨 List
            val initIndex: Int,                             // 当前小时天气 List 中的索引值
            val baseTime: Long,                             // 当前小时 天气的时间戳
    )

    /**
     * Reads the value at initIndex + hourOffset, using 0 when that index is out of range. Snow
     * amounts are used as stored, and rain is multiplied by 100, so 0.25 becomes 25.0. The point's
     * time is baseTime plus whole hours, and only the offset-0 point is marked current, and only
     * when the current hour was found.
     */
    private fun addRainData(rainDataList: ArrayList<RainBitmapCreator.RainData>,
                            params: PrecipitationParams,
                            hourOffset: Int,
                            timezone: String?,
                            findCurrentHourData: Boolean) {
        val index = params.initIndex + hourOffset
        val rain = if (params.isSnow) {
                params.snowPrecipitationList.getOrNull(index) ?: NUM_0F
            } else {
                (params.rainPrecipitationList.getOrNull(index) ?: NUM_0F) * NUM_100
            }
        val time = params.baseTime + hourOffset * MILLS_IN_HOUR
        val rainData = RainBitmapCreator.RainData(
            rain.toDouble(),
            time,
            timezone,
            findCurrentHourData && hourOffset == 0,
        )
        rainDataList.add(rainData)
    }

    /**
     * 降雨预报数据拼装
     *
     * 以当前时间为基准， 取当前及之后共五个时间点的数据
     * @param rainDataList 降雨数据集合
     * @param fullWeather 天气数据
     * @param loopData 轮播区数据
     * @return [Pair] :  first代表 是否是 雨滴 . second 代表 是否是 雪滴
     */
    fun setRainPrecipitationData(rainDataList: ArrayList<RainBitmapCreator.RainData>, fullWeather: AttendFullWeather?, loopData: ArrayList<RealTimeNotificationLoopData>?): Pair<Boolean, Boolean> {
        // The current hour is found with the device's default time zone, while the city's time
        // zone is only passed on to the chart points.
        val currentTime = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime }
        val todayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR)
        val todayCurrentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
        val todayOfYearPost = currentCalendar.get(Calendar.YEAR)

        /** 降雪 预报 List */
        val snowPrecipitationList = arrayListOf<Float>()
        /** 降雨 预报 List */
        val rainPrecipitationList = arrayListOf<Float>()

        val timezone = fullWeather?.attendCity?.timezoneId
        val hourlyWeatherList = fullWeather?.hourlyForecastWeathers?.sortedBy { it.time }
        var initIndex = 0
        var findCurrentHourData = false
        // Every hour is copied into both lists, so list indexes match the sorted hourly list. If
        // several hours match, the last one sets initIndex; if none match, initIndex stays 0 and
        // the first hour stands in for now.
        hourlyWeatherList?.forEachIndexed forEachLabel@{ index, item ->
            val hourlyWeatherCalendar = Calendar.getInstance().apply { timeInMillis = item.time ?: System.currentTimeMillis() }
            val hourlyWeatherYear = hourlyWeatherCalendar.get(Calendar.YEAR)
            val hourlyWeatherDayOfYear = hourlyWeatherCalendar.get(Calendar.DAY_OF_YEAR)
            val hourlyWeatherCurrentHour = hourlyWeatherCalendar.get(Calendar.HOUR_OF_DAY)
            // 定位到需要取值的合理索引位置
            if (hourlyWeatherYear == todayOfYearPost && hourlyWeatherDayOfYear == todayOfYear && hourlyWeatherCurrentHour == todayCurrentHour) {
                findCurrentHourData = true
                initIndex = index
            }
            snowPrecipitationList.add(item.snowPrecipitation ?: 0f)
            rainPrecipitationList.add(item.rainPrecipitation ?: 0f)
        }

        /** 这边考虑到当前小时及下一小时内有雨或雪的情况, 简单处理 */
        val firstHourlyData = hourlyWeatherList?.getOrNull(initIndex)
        val secondHourlyData = hourlyWeatherList?.getOrNull(initIndex + 1)

        // Rain or snow counts as expected when the current or next hour has an amount above zero.
        var isRainFall = (firstHourlyData?.rainPrecipitation ?: 0f).toDouble() > 0.0
        var isRainFallPost = (secondHourlyData?.rainPrecipitation ?: 0f).toDouble() > 0.0
        var isSnow = (firstHourlyData?.snowPrecipitation ?: 0f).toDouble() > 0.0
        var isSnowPost = (secondHourlyData?.snowPrecipitation ?: 0f).toDouble() > 0.0

        /** 取整点时间并设置跳转链接 */
        currentCalendar.set(Calendar.MINUTE, 0)
        currentCalendar.set(Calendar.SECOND, 0)
        val rainAdLink = getHourlyAdLink(fullWeather?.attendCity?.hourlyAdLink ?: "", 0)

        /** 可能有雨 或者 雪滴, 需要走 wni 的兼容逻辑 */
        val isAccumulation = isRainFall || isRainFallPost || isSnow || isSnowPost

        /** 兼容WNI 逻辑 */
        if (fullWeather?.weatherDataSource?.dataSource != null && fullWeather.weatherDataSource?.dataSource == WNI_DATA_SOURCE_TYPE && isAccumulation) {
            val weatherType = WeatherTypeUtils.getWeatherScreenType(firstHourlyData?.weatherCode ?: 1, false, true)
            val weatherTypePost = WeatherTypeUtils.getWeatherScreenType(secondHourlyData?.weatherCode ?: 1, false, true)

            isRainFall = AccumulationEffectUtils.isRain(weatherType) || AccumulationEffectUtils.isHeavyRain(weatherType)
            isRainFallPost = AccumulationEffectUtils.isRain(weatherTypePost) || AccumulationEffectUtils.isHeavyRain(weatherTypePost)
            isSnow = AccumulationEffectUtils.isSnow(weatherType)
            isSnowPost = AccumulationEffectUtils.isSnow(weatherTypePost)

            DebugLog.d(TAG, "setRainPrecipitationData, WNI source, weatherAnimCode $weatherType, initIndex ${initIndex}")
        }
        // Snow takes priority over rain for the loop entry, so at most one precipitation entry is
        // added.
        var showHourRainNotice = isRainFall || isRainFallPost
        val showHourSnowNotice = isSnow || isSnowPost
        DebugLog.d(TAG, "setRainPrecipitationData, isSnow: $showHourSnowNotice, snowPrecipitationList: $snowPrecipitationList, isRain: $showHourRainNotice, rainPrecipitationList: $rainPrecipitationList")

        if (showHourSnowNotice) {
            loopData?.let {
                loopData.add(
                    RealTimeNotificationLoopData(
                        R.drawable.icon_realtime_notify_snow,
                        context.getString(R.string.real_time_notify_notice_snow),
                        rainAdLink,
                        99,
                        2,
                        STR_ID_SNOW
                    )
                )
            }
        } else if (showHourRainNotice) {
            loopData?.let {
                loopData.add(
                    RealTimeNotificationLoopData(
                        R.drawable.icon_realtime_notify_rain,
                        context.getString(R.string.real_time_notify_notice_rain),
                        rainAdLink,
                        98,
                        1,
                        STR_ID_RAIN
                    )
                )
            }
        }

        // 未找到当前小时数据时, 以整点时间作为基准
        val baseTime = hourlyWeatherList?.getOrNull(initIndex)?.time ?: currentCalendar.timeInMillis
        // Chart points are made only when the record has an hourly list; even an empty list yields
        // five zero points starting at the rounded current hour.
        if (fullWeather?.hourlyForecastWeathers != null) {
            val preParams = PrecipitationParams(
                isSnow = showHourSnowNotice,
                snowPrecipitationList = snowPrecipitationList,
                rainPrecipitationList = rainPrecipitationList,
                initIndex = initIndex,
                baseTime = baseTime,
            )

            /** 以当前时间为基准， 取当前及之后共五个时间点的数据 */
            for (index in 0..4) {
                addRainData(
                    rainDataList = rainDataList,
                    params = preParams,
                    hourOffset = index,
                    timezone = timezone,
                    findCurrentHourData = findCurrentHourData
                )
            }
        }
        // first is the rain flag and second the snow flag, and both can be true; the caller gives
        // snow priority when choosing the bitmap type.
        return Pair<Boolean, Boolean>(isRainFall || isRainFallPost, showHourSnowNotice)
    }

}
