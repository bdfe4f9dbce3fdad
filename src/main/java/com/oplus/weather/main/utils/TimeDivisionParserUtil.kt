/*
 * Turns a WeatherWrapper's hourly forecast into display rows: items for the hourly strip, parse
 * beans, and six-entry middle card lists. Each parse first stores the current weather and today's
 * and tomorrow's sun times in fields. It then copies the hourly list into mDealData and inserts
 * synthetic entries for the current moment and two sun events, coded 70 and 71, at positions found
 * by forecast time. Rows are read from the current entry onward, sorted by time, and given types,
 * icons, labels and an hour index. Because all of this passes through instance fields, each parse
 * overwrites the previous one's state.
 */
package com.oplus.weather.main.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.FutureWeather
import com.oplus.weather.main.model.HourlyWeather
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.WeatherLocalResUtils
import com.oplus.weather.utils.WeatherTypeUtils
import kotlin.math.abs

class TimeDivisionParserUtil {
    /**
     * Row text color. Each parserWeatherInfo call sets it from the weather; until then it holds
     * the reverse color from init.
     */
    var textColor: Int
    /**
     * Working list into which the sun events and the current entry are inserted. Both parsers pass
     * in a new ArrayList, so the wrapper's own list is not changed.
     */
    private var mDealData: java.util.ArrayList<HourlyWeather>
    private val context: Context
    /**
     * Icon resource table indexed by local weather type, replaceable through setBitmaps.
     */
    var mBitmaps = WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK
    private var mTimeZone: Float = 0f

    /**
     * Tomorrow's sun times keep the values from an earlier parse when no next-day future is found,
     * because they are overwritten only on a match.
     */
    @VisibleForTesting
    var mTomorrowSunset: Long = 0L

    @VisibleForTesting
    var mTomorrowSunrise: Long = 0L

    @VisibleForTesting
    var mTodaySunset: Long = 0L

    @VisibleForTesting
    var mTodaySunrise: Long = 0L

    @VisibleForTesting
    var mCurrentTime: Long = 0L
    /**
     * Position of the current entry in mDealData after insertion. It is -1 before any parse and is
     * clamped to 0 when rows are read.
     */
    private var mHourIndex: Int
    private var currentWeatherType: Int = 0
    private var currentWeatherTemp: String

    @VisibleForTesting
    lateinit var currentWeather: HourlyWeather
    /**
     * Row limit for parserWeatherInfo, set to MAX_CELL in init.
     */
    private var mTempCurverCells: Int

    /**
     * Phenomenon codes that mark inserted sun event entries. Each row's code is compared against
     * them to switch its label and time format.
     */
    @VisibleForTesting
    var mSunriseCount: Int

    @VisibleForTesting
    var mSunsetCount: Int
    private var mIsTempShowAsCelsius: Boolean
    private val mSunriseString: String by lazy { context.resources.getString(R.string.sunrise) }
    private val mSunsetString: String by lazy { context.resources.getString(R.string.sunset) }

    /**
     * Inserts each map entry into mDealData at the integer part of its key, working from the
     * highest key down so earlier inserts never shift the positions still to be used. A key nudged
     * by INDEX_CHANGE goes into the same slot before its whole-number twin, so it ends up one
     * place later. mHourIndex becomes the current entry's key plus the count of smaller keys. For
     * example, keys 2.0, 5.0 and 9.0 with the current entry at 5.0 give 6.
     */
    @VisibleForTesting
    fun modifyDayTemps(
        currentHour: HourlyWeather,
        indexCurrent: Float,
        map: HashMap<Float, HourlyWeather>,
    ) {
        val keys = map.keys
        val array = keys.toTypedArray()
        array.sort()
        for (i in array.indices.reversed()) {
            addHourly(array[i].toInt(), map[array[i]]!!)
            if (map[array[i]] == currentHour) {
                mHourIndex = indexCurrent.toInt() + i
            }
        }
    }

    /**
     * Builds the hourly strip rows for one city; null weather or a missing hourly list gives an
     * empty result. buildCurrentWeather must run before dealOtherHourData, because the inserted
     * current entry comes from the field it sets. buildFutures must also run first, because the
     * insertion branch is chosen from the sun times it stores.
     */
    fun parserWeatherInfo(
        context: Context,
        weather: WeatherWrapper?,
        isMiniAppItem: Boolean = false,
    ): ArrayList<HourlyChildWeatherItem> {
        val weatherDatas = java.util.ArrayList<HourlyChildWeatherItem>()
        if (null != weather) {
            //准备天气数据，包括24小时，现在的天气情况、日出日落等
            buildCurrentWeather(weather)
            buildFutures(weather)
            mIsTempShowAsCelsius = weather.isTempShowAsCelsius
            val hourWeather = weather.hourlyWeather
            if (null != hourWeather) {
                dealOtherHourData(ArrayList(hourWeather))
                var cells = mDealData.size
                // cells is a row count, ending no later than the list end. With 50 entries and the
                // current entry at 3, rows 3 to 30 are built, 28 in all.
                if (cells > mTempCurverCells) {
                    cells = mTempCurverCells
                }
                // Starts at the inserted current entry, so past hours are left out. An index of -1
                // becomes 0.
                var i = mHourIndex
                if (i <= 0) {
                    i = 0
                }

                val period = weather.period
                textColor = ThemeColor.getTodayWeatherColor(weather)
                val endIndex = minOf(i + cells, mDealData.size)
                while (i < endIndex) {
                    val hourly = mDealData[i]
                    val temp = hourly.temperature
                    // toInt truncates toward zero, so 21.8 shows as 21 and -0.5 shows as 0.
                    val tempString: String =
                        LocalUtils.getTempWithDegree(
                            context,
                            temp.toInt(),
                        )
                    // Prefix a directional embedding mark for right-to-left layouts
                    val tempStr: String =
                        if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                            "\u202a" + LocalUtils.convertNumberToLocal(tempString)
                        } else if (LocalUtils.currentLanguageIsArabOrFarsi()) {
                            "\u202b" + LocalUtils.convertNumberToLocal(tempString)
                        } else {
                            // No mark here. The branches above use U+202A, a left-to-right
                            // embedding, for right-to-left layouts outside Arabic and Farsi, and
                            // U+202B, a right-to-left embedding, for those two languages.
                            LocalUtils.convertNumberToLocal(tempString)
                        }

                    // A blank code falls back to the default code, as in parseHourWeather.
                    val weatherCode = if (TextUtils.isEmpty(hourly.weatherPhenomena)) {
                        WEATHER_CLOUD_DEFAULT_WEATHER_CODE
                    } else {
                        // A non-numeric code throws NumberFormatException here and ends the parse.
                        Integer.parseInt(hourly.weatherPhenomena)
                    }
                    // Sun event rows get an hour-and-minute label, and other rows get an hour
                    // label.
                    val pair: Pair<String, Long> = parseTimeStr(hourly)
                    val time: String = pair.first
                    val hour: Long = pair.second

                    val item =
                        HourlyChildWeatherItem(
                            weather.weatherInfoModel.mCityId,
                            weatherCode,
                            time,
                            0,
                            "",
                            tempStr,
                            ObservableInt(textColor),
                            period,
                            hour,
                            weatherCode,
                            weather.weatherInfoModel.mObservedAdLink,
                            0,
                            ObservableInt(textColor),
                            showPrecipitationProbability = 0,
                            timezone = weather.cityTimezone,
                            cityCode = weather.locationKey ?: "",
                        )
                    BindingItemHelper.setColumn(item, context, weather)
                    item.precipitationProbability = hourly.getHourlyPrecipitationProbabilityStr()
                    // The chance is shown only outside the exp build, only for rain types, and
                    // only when it is above zero.
                    item.showPrecipitationProbability =
                        if (!AppFeature.isExpVersion &&
                            WeatherTypeUtils.isHaveRain(item.weatherType) &&
                            hourly.precipitationProbability > 0
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    item.isMiniAppItem = isMiniAppItem
                    // 皮肤适配
                    setThemeColor(item, weather)
                    weatherDatas.add(item)
                    i++
                }
            }
        }

        // sortedBy is stable, so rows with equal times keep their list order.
        val sortArrayData = weatherDatas.sortedBy { item -> item.time }
        // With no rows, for example null weather or no hourly list, nothing is labelled. The
        // earliest row is labelled now whatever its time.
        sortArrayData.firstOrNull()?.weatherTime = context.getString(R.string.now_time)

        val data: ArrayList<HourlyChildWeatherItem> = ArrayList()
        data.addAll(sortArrayData)

        // Starts from an empty hour and index 0, so the first row's hourlyIndex is 0.
        resetWeatherItem(data, weather, "", 0)
        // Outside the mini app, when rows exist, an extra time-detail row is appended, copying the
        // first row's index, ad link and time.
        if (!isMiniAppItem && data.isNotEmpty()) {
            val fakeWeatherItem = HourlyChildWeatherItem()
            val firstWeatherItem = data.first()
            fakeWeatherItem.hourlyIndex = firstWeatherItem.hourlyIndex
            fakeWeatherItem.hourlyAdLink = firstWeatherItem.hourlyAdLink
            fakeWeatherItem.time = firstWeatherItem.time
            fakeWeatherItem.isTimeDetailItem = true
            data.add(fakeWeatherItem)
        }

        return data
    }

    /**
     * Sets both the text and time colors to the theme color when theming is on, and to white
     * otherwise. resetWeatherItem applies the same rule again.
     */
    private fun setThemeColor(
        model: HourlyChildWeatherItem,
        weather: WeatherWrapper,
    ) {
        if (ThemeUtil.isEnableTheme()) {
            model.textColor?.set(ThemeColor.getTodayWeatherColor(weather))
            model.timeColor?.set(ThemeColor.getTodayWeatherColor(weather))
        } else {
            val color =
                LocalUtils.getCompatibleColor(
                    WeatherApplication.getAppContext(),
                    R.color.color_white,
                )
            model.textColor?.set(color)
            model.timeColor?.set(color)
        }
    }

    /**
     * Stores the city zone and today's sun times. Tomorrow's times come from the first future
     * whose date is the next day in that zone. parseTimeStr also uses the zone stored here.
     */
    private fun buildFutures(buildFutures: WeatherWrapper) {
        mTimeZone = buildFutures.cityTimezone
        mTodaySunrise = buildFutures.sunrise
        mTodaySunset = buildFutures.sunset
        val futures = buildFutures.futures
        if (futures != null) {
            val nextFutureWeather: FutureWeather? =
                futures.firstOrNull { item -> LocalDateUtils.isNextDay(item.date, mTimeZone) }
            DebugLog.d(
                TAG,
                "parserWeatherInfo futures size " + futures.size + " nextFutureWeather.time " + nextFutureWeather?.date,
            )
            if (nextFutureWeather != null) {
                mTomorrowSunrise = nextFutureWeather.sunriseTime
                mTomorrowSunset = nextFutureWeather.sunsetTime
            }
        }
    }

    private fun buildCurrentWeather(buildCurrentWeather: WeatherWrapper) {
        // A null current temperature counts as "0", as the model wrapper shows a missing one; a
        // non-numeric one makes toFloat throw NumberFormatException.
        currentWeatherTemp = buildCurrentWeather.weatherInfoModel.mNowTemp ?: "0"
        currentWeatherType = buildCurrentWeather.weatherInfoModel.mWeatherCode
        currentWeather =
            HourlyWeather(
                System.currentTimeMillis(),
                currentWeatherTemp.toFloat(),
                currentWeatherType.toString(),
                "",
                0,
            )
    }

    /**
     * Second pass over the sorted rows. It picks day or night from the stored sun times, then sets
     * each row's type, description, icon and colors, and numbers the hours. When both of today's
     * times are 0, daytime is forced, so day icons are used.
     */
    private fun resetWeatherItem(
        sortArrayData: List<HourlyChildWeatherItem>,
        weather: WeatherWrapper?,
        lastHour: String?,
        lastHourIndex: Int,
    ) {
        var lastHour = lastHour
        var lastHourIndex = lastHourIndex
        for (weatherData in sortArrayData) {
            var isDaytime =
                LocalDateUtils.isTimeMillisDayTime(
                    weatherData.time,
                    mTodaySunrise,
                    mTodaySunset,
                    mTomorrowSunrise,
                    mTomorrowSunset,
                )
            if (mTodaySunrise == 0L && mTodaySunset == 0L) {
                DebugLog.d(TAG, "extreme day and night weather")
                isDaytime = true
            }
            // wType decides both the name and the icon. Sun event rows still get a type, but their
            // name is replaced just below.
            val wType = WeatherTypeUtils.getLocalCorrectWeatherType(weatherData.weatherPhenomena, isDaytime)
            val weatherDesc = getOppoWeatherNameByType(context, wType, isDaytime)
            weatherData.weatherMsg = weatherDesc
            if (weatherData.weatherPhenomena == mSunriseCount) {
                weatherData.weatherMsg = mSunriseString
            } else if (weatherData.weatherPhenomena == mSunsetCount) {
                weatherData.weatherMsg = mSunsetString
            }

            // A type of 0 or less falls back to the cloudy day icon and is logged.
            val typeIcon: Int
            if (wType > 0) {
                typeIcon = mBitmaps[wType]
            } else {
                typeIcon = R.drawable.ic_hour_cloudy_day_dark_theme
                DebugLog.d(
                    TAG,
                    "type is not valid. [" +
                        wType + " / " +
                        weatherData.weatherPhenomena + " / " + isDaytime +
                        "]",
                )
            }
            weatherData.weatherType = wType
            weatherData.weatherIconResId = typeIcon
            weatherData.weatherIconDrawable =
                ObservableField(
                    AppCompatResources.getDrawable(
                        WeatherApplication.getAppContext(),
                        typeIcon,
                    ),
                )
            if (weather != null) {
                if (ThemeUtil.isEnableTheme()) {
                    weatherData.textColor?.set(ThemeColor.getTodayWeatherColor(weather))
                    weatherData.timeColor?.set(ThemeColor.getTodayWeatherColor(weather))
                } else {
                    val color =
                        LocalUtils.getCompatibleColor(
                            WeatherApplication.getAppContext(),
                            R.color.color_white,
                        )
                    weatherData.textColor?.set(color)
                    weatherData.timeColor?.set(color)
                }
            }

            val newHour = LocalDateUtils.getHourString(weatherData.time)
            // hourlyIndex counts distinct hour strings in order. Rows whose strings run "10",
            // "10", "11" get 0, 0 and 1, so an inserted sun event shares the index of its hour.
            if (TextUtils.isEmpty(lastHour)) {
                lastHour = newHour
            } else if (lastHour != newHour) {
                lastHourIndex++
                lastHour = newHour
            }
            weatherData.hourlyIndex = lastHourIndex
        }
    }

    /**
     * Builds the bean list through the same insertion and sorting steps, using parseCount as the
     * row limit. It sets the current weather and sun time fields itself before dealOtherHourData,
     * in place of calling buildCurrentWeather and buildFutures.
     */
    fun parseHourWeather(weather: WeatherWrapper, parseCount: Int): List<HourWeatherParseBean> {
        val weatherDatas = java.util.ArrayList<HourWeatherParseBean>()
        currentWeatherTemp = weather.weatherInfoModel.mNowTemp ?: "0"
        currentWeatherType = weather.weatherInfoModel.mWeatherCode
        currentWeather =
            HourlyWeather(
                System.currentTimeMillis(),
                currentWeatherTemp.toFloat(),
                currentWeatherType.toString(),
                "",
                0,
            )

        mTimeZone = weather.cityTimezone
        mTodaySunrise = weather.sunrise
        mTodaySunset = weather.sunset
        val futures = weather.futures
        if (futures != null) {
            val nextFutureWeather: FutureWeather? =
                futures.firstOrNull { item -> LocalDateUtils.isNextDay(item.date, mTimeZone) }
            DebugLog.d(
                TAG,
                "parserWeatherInfo futures size " + futures.size + " nextFutureWeather.time " + nextFutureWeather?.date,
            )
            if (nextFutureWeather != null) {
                mTomorrowSunrise = nextFutureWeather.sunriseTime
                mTomorrowSunset = nextFutureWeather.sunsetTime
            }
        }
        val hourWeather = weather.hourlyWeather
        if (hourWeather != null) {
            dealOtherHourData(ArrayList(hourWeather))
            var cells = mDealData.size
            if (cells > parseCount) {
                cells = parseCount
            }
            var i = mHourIndex
            if (i <= 0) {
                i = 0
            }
            DebugLog.d(TAG, "parseHourWeather index $i")
            // Example: with 40 entries, the current entry at 36 and parseCount 6, the end index of
            // 42 is cut to 40, so only 4 beans are built.
            val endIndex = i + cells
            val realEndIndex = if (endIndex > mDealData.size) mDealData.size else endIndex
            while (i < realEndIndex) {
                val hourly = mDealData[i]
                val temp = hourly.temperature
                val tempString: String =
                    LocalUtils.getTempWithDegree(
                        context,
                        temp.toInt(),
                    )
                val tempStr: String =
                    if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                        "\u202a" + LocalUtils.convertNumberToLocal(tempString)
                    } else {
                        LocalUtils.convertNumberToLocal(tempString)
                    }

                val pair = parseTimeStr(hourly)
                val time = pair.first
                val hour = pair.second

                val item = HourWeatherParseBean()
                item.cityId = weather.weatherInfoModel.mCityId
                item.locationKey = weather.locationKey ?: ""
                item.hourTime = hour
                item.hourTemp = tempStr
                item.hourDesc = time
                item.period = weather.period
                item.hourlyAdLink = weather.weatherInfoModel.mObservedAdLink ?: ""
                item.hourWeatherTypeDesc = ""
                val weatherPhenomena = hourly.weatherPhenomena
                if (TextUtils.isEmpty(weatherPhenomena)) {
                    item.hourWeatherTypeCode = WEATHER_CLOUD_DEFAULT_WEATHER_CODE
                } else {
                    item.hourWeatherTypeCode = Integer.parseInt(weatherPhenomena)
                }

                weatherDatas.add(item)
                i++
            }
        }
        DebugLog.d(TAG, "parseHourWeather weatherData size " + weatherDatas.size)

        val sortArrayData = weatherDatas.sortedBy { item -> item.hourTime }
        // The earliest bean is labelled now, whatever its time.
        sortArrayData.firstOrNull()?.hourDesc = context.getString(R.string.now_time)

        val data: ArrayList<HourWeatherParseBean> = ArrayList()
        data.addAll(sortArrayData)

        var lastDate = ""
        var lastDateIndex = 0
        for (weatherData in data) {
            var isDaytime =
                LocalDateUtils.isTimeMillisDayTime(
                    weatherData.hourTime,
                    mTodaySunrise,
                    mTodaySunset,
                    mTomorrowSunrise,
                    mTomorrowSunset,
                )
            if (mTodaySunrise == 0L && mTodaySunset == 0L) {
                DebugLog.d(TAG, "extreme day and night weather")
                isDaytime = true
            }
            val wType = WeatherTypeUtils.getLocalCorrectWeatherType(weatherData.hourWeatherTypeCode, isDaytime)
            val typeIcon: Int
            if (wType > 0) {
                typeIcon = mBitmaps[wType]
            } else {
                // An invalid type gets resource id 0 here rather than a fallback icon.
                typeIcon = 0
                DebugLog.d(
                    TAG,
                    "type is not valid. [" +
                        wType + " / " +
                        weatherData.hourWeatherTypeCode + " / " + isDaytime +
                        "]",
                )
            }

            // The raw code is read above before it is replaced by the screen type, so these two
            // steps must stay in this order.
            weatherData.hourWeatherTypeCode = WeatherTypeUtils.getWeatherScreenType(wType)
            weatherData.hourWeatherTypeResId = typeIcon

            val newDate = LocalDateUtils.getHourString(weatherData.hourTime)
            if (TextUtils.isEmpty(lastDate)) {
                lastDate = newDate
            } else if (lastDate != newDate) {
                lastDateIndex++
                lastDate = newDate
            }
            weatherData.hourlyIndex = lastDateIndex
        }
        return data
    }

    /**
     * Builds at most six middle card entries from parseHourWeather, copying the icon, label, time,
     * code and temperature. Null weather gives an empty list.
     */
    fun parserWeatherInfoByMiddleCard(weather: WeatherWrapper?): ArrayList<WeatherMiddleCardBean.CardHourWeather> {
        val weatherDatas = java.util.ArrayList<WeatherMiddleCardBean.CardHourWeather>()
        if (null != weather) {
            val hourWeatherList = parseHourWeather(weather, 6)
            for (info in hourWeatherList) {
                val item = WeatherMiddleCardBean.CardHourWeather()
                item.hourWeatherTypeResId = info.hourWeatherTypeResId
                item.hour = info.hourDesc
                item.hourTime = info.hourTime
                item.hourWeatherTypeCode = info.hourWeatherTypeCode
                item.hourTemp = info.hourTemp
                weatherDatas.add(item)
            }
        }
        return weatherDatas
    }

    /**
     * Returns the label and the numeric hour for one entry in the stored zone. Entries coded 70 or
     * 71 get hours and minutes, so a sunrise shows its minutes. A null or non-numeric code is
     * treated as an ordinary hour.
     */
    private fun parseTimeStr(hourly: HourlyWeather): Pair<String, Long> {
        val isSunRise: String
        val currentItemWeatherCode = hourly.weatherPhenomena?.toIntOrNull()
        isSunRise =
            if (currentItemWeatherCode == mSunriseCount || currentItemWeatherCode == mSunsetCount) {
                LocalDateUtils.getCurrentHourMinutesString(
                    context,
                    hourly.forecastTime,
                    mTimeZone,
                )
            } else {
                LocalDateUtils.getCurrentHourString(context, hourly.forecastTime, mTimeZone)
            }
        val hour = LocalDateUtils.getCurrentHourLong(hourly.forecastTime, mTimeZone)

        return Pair(isSunRise, hour)
    }

    /**
     * Looks up a type's name in the string array. 68 is read as 54 and 69 as 56. At night, 54 and
     * 55 get their night strings instead. A type outside the array gives an empty string.
     */
    private fun getOppoWeatherNameByType(
        context: Context,
        wType: Int,
        isDaytime: Boolean,
    ): String {
        val oppoWeatherNameArr = context.resources.getStringArray(R.array.oplus_weather_code)
        var weatherType = wType
        when (wType) {
            68 -> weatherType = 54
            69 -> weatherType = 56
        }
        if (weatherType in 0 until oppoWeatherNameArr.size) {
            if (!isDaytime && weatherType == 54) {
                return context.resources.getString(R.string.sunny_night)
            } else if (!isDaytime && weatherType == 55) {
                return context.resources.getString(R.string.mostly_sunny_night)
            } else {
                return oppoWeatherNameArr[weatherType]
            }
        }
        return ""
    }

    /**
     * Chooses which sun events to insert from the current time. Between sunrise plus one
     * millisecond and sunset, it uses today's sunset and tomorrow's sunrise. After sunset,
     * including when both of today's times are 0, it uses tomorrow's sunrise and sunset. At or
     * before sunrise, or exactly at sunset, it uses today's. The index from getHourIndex is then
     * replaced by modifyDayTemps.
     */
    private fun dealOtherHourData(data: ArrayList<HourlyWeather>) {
        mDealData = data
        getHourIndex(data)
        val currentTime = System.currentTimeMillis()
        DebugLog.d(
            TAG,
            "dealOtherHourData begin $currentTime mTodaySunrise $mTodaySunrise mTodaySunset $mTodaySunset",
        )
        if (currentTime < mTodaySunset && mTodaySunrise + 1 <= currentTime) {
            dealHourFromSunset(data)
        } else if (mTodaySunset < currentTime) {
            dealHourFromAllNone(data)
        } else {
            dealHourFromSunriseAndSunset(data)
        }
    }

    /**
     * Each index is the first entry later than its event by forecast time: strictly later for
     * sunset, at or after for sunrise and for now. An index stays -1 when no entry qualifies.
     */
    @VisibleForTesting
    fun dealHourFromSunset(data: java.util.ArrayList<HourlyWeather>) {
        // Daytime: insert today's sunset and tomorrow's sunrise
        var indexSunsetRaise = -1.0f
        var indexTomorrowSunrise = -1.0f
        var indexCurrent = -1.0f
        mCurrentTime = System.currentTimeMillis()
        for (i in data.indices) {
            val value = data[i]
            val forecastTime: Long = value.forecastTime
            if (indexSunsetRaise == -1.0f && mTodaySunset < forecastTime) {
                indexSunsetRaise = i.toFloat()
            }
            if (indexTomorrowSunrise == -1.0f && mTomorrowSunrise <= forecastTime) {
                indexTomorrowSunrise = i.toFloat()
            }
            if (indexCurrent == -1.0f && mCurrentTime <= forecastTime) {
                indexCurrent = i.toFloat()
            }
        }
        // When now shares a slot with an event, whichever happens later gets INDEX_CHANGE so it is
        // inserted after the other. Example: sunset at 18:40 and now at 18:10 both first exceeded
        // by entry 5, so sunset becomes 5.1 and the current entry goes in ahead of it.
        if (indexCurrent == indexSunsetRaise) {
            if (mTodaySunset < mCurrentTime) {
                indexCurrent += INDEX_CHANGE
            } else {
                indexSunsetRaise += INDEX_CHANGE
            }
        }
        if (indexCurrent == indexTomorrowSunrise) {
            if (mTomorrowSunrise < mCurrentTime) {
                indexCurrent += INDEX_CHANGE
            } else {
                indexTomorrowSunrise += INDEX_CHANGE
            }
        }
        // When no entry lies after tomorrow's sunrise, its entry is appended at the end of the
        // list.
        if (indexTomorrowSunrise == -1.0f) {
            indexTomorrowSunrise = data.size.toFloat()
        }
        val map = ObjectConstructInjector.constructHashMap<Float, HourlyWeather>()
        map[indexTomorrowSunrise] =
            ObjectConstructInjector.constructHourlyWeather(
                mTomorrowSunrise,
                getTemp(
                    data,
                    indexTomorrowSunrise.toInt(),
                    mTomorrowSunrise,
                ),
                mSunriseCount.toString(),
                "",
                0,
            )
        map[indexSunsetRaise] =
            ObjectConstructInjector.constructHourlyWeather(
                mTodaySunset,
                getTemp(
                    data,
                    indexSunsetRaise.toInt(),
                    mTodaySunset,
                ),
                mSunsetCount.toString(),
                "",
                0,
            )
        map[indexCurrent] = currentWeather
        modifyDayTemps(currentWeather, indexCurrent, map)
    }

    /**
     * Same search and tie rule as dealHourFromSunset, but using tomorrow's sunrise and sunset.
     */
    @VisibleForTesting
    fun dealHourFromAllNone(data: java.util.ArrayList<HourlyWeather>) {
        // After today's sunset: insert tomorrow's sunrise and sunset
        var indexSunsetRaise = -1.0f
        var indexTomorrowSunrise = -1.0f
        var indexCurrent = -1.0f
        mCurrentTime = System.currentTimeMillis()
        for (i in data.indices) {
            val value = data[i]
            val forecastTime: Long = value.forecastTime
            if (indexTomorrowSunrise == -1.0f && mTomorrowSunrise <= forecastTime) {
                indexTomorrowSunrise = i.toFloat()
            }
            if (indexSunsetRaise == -1.0f && mTomorrowSunset < forecastTime) {
                indexSunsetRaise = i.toFloat()
            }
            if (indexCurrent == -1.0f && mCurrentTime <= forecastTime) {
                indexCurrent = i.toFloat()
            }
        }
        if (indexCurrent == indexTomorrowSunrise) {
            if (mTomorrowSunrise < mCurrentTime) {
                indexCurrent += INDEX_CHANGE
            } else {
                indexTomorrowSunrise += INDEX_CHANGE
            }
        }
        if (indexCurrent == indexSunsetRaise) {
            if (mTomorrowSunset < mCurrentTime) {
                indexCurrent += INDEX_CHANGE
            } else {
                indexSunsetRaise += INDEX_CHANGE
            }
        }
        // When no entry lies after tomorrow's sunset, its entry is appended at the end of the
        // list.
        if (indexSunsetRaise == -1.0f) {
            indexSunsetRaise = data.size.toFloat()
        }
        val map = ObjectConstructInjector.constructHashMap<Float, HourlyWeather>()
        map[indexTomorrowSunrise] =
            ObjectConstructInjector.constructHourlyWeather(
                mTomorrowSunrise,
                getTemp(
                    data,
                    indexTomorrowSunrise.toInt(),
                    mTomorrowSunrise,
                ),
                mSunriseCount.toString(),
                "",
                0,
            )
        map[indexSunsetRaise] =
            ObjectConstructInjector.constructHourlyWeather(
                mTomorrowSunset,
                getTemp(
                    data,
                    indexSunsetRaise.toInt(),
                    mTomorrowSunset,
                ),
                mSunsetCount.toString(),
                "",
                0,
            )
        map[indexCurrent] = currentWeather
        modifyDayTemps(currentWeather, indexCurrent, map)
    }

    /**
     * Same search and tie rule for today's sunrise and sunset. A missing index is not replaced by
     * the list size here, unlike in the other two routines.
     */
    @VisibleForTesting
    fun dealHourFromSunriseAndSunset(data: java.util.ArrayList<HourlyWeather>) {
        // Before today's sunrise: insert today's sunrise and sunset
        var indexSunsetRaise = -1.0f
        var indexTodaySunrise = -1.0f
        var indexCurrent = -1.0f
        mCurrentTime = System.currentTimeMillis()
        for (i in data.indices) {
            val value = data[i]
            val forecastTime: Long = value.forecastTime
            if (indexTodaySunrise == -1.0f && mTodaySunrise <= forecastTime) {
                indexTodaySunrise = i.toFloat()
            }
            if (indexSunsetRaise == -1.0f && mTodaySunset < forecastTime) {
                indexSunsetRaise = i.toFloat()
            }
            if (indexCurrent == -1.0f && mCurrentTime <= forecastTime) {
                indexCurrent = i.toFloat()
            }
        }
        if (indexCurrent == indexTodaySunrise) {
            if (mTodaySunrise < mCurrentTime) {
                indexCurrent += INDEX_CHANGE
            } else {
                indexTodaySunrise += INDEX_CHANGE
            }
        }
        if (indexCurrent == indexSunsetRaise) {
            if (mTodaySunset < mCurrentTime) {
                indexCurrent += INDEX_CHANGE
            } else {
                indexSunsetRaise += INDEX_CHANGE
            }
        }
        val map = ObjectConstructInjector.constructHashMap<Float, HourlyWeather>()
        map[indexTodaySunrise] =
            ObjectConstructInjector.constructHourlyWeather(
                mTodaySunrise,
                getTemp(
                    data,
                    indexTodaySunrise.toInt(),
                    mTodaySunrise,
                ),
                mSunriseCount.toString(),
                "",
                0,
            )
        map[indexSunsetRaise] =
            ObjectConstructInjector.constructHourlyWeather(
                mTodaySunset,
                getTemp(
                    data,
                    indexSunsetRaise.toInt(),
                    mTodaySunset,
                ),
                mSunsetCount.toString(),
                "",
                0,
            )
        map[indexCurrent] = currentWeather
        modifyDayTemps(currentWeather, indexCurrent, map)
    }

    /**
     * A key of exactly -1 marks an event with no later entry, and that event is skipped.
     */
    private fun addHourly(
        index: Int,
        hourly: HourlyWeather,
    ) {
        if (index != -1) {
            mDealData.add(index, hourly)
        }
    }

    /**
     * Counts the entries before now and subtracts one, which gives the last past entry, or -1 when
     * there is none. Forecasts at 9:00, 10:00 and 11:00 with now at 10:20 give 1.
     */
    private fun getHourIndex(data: java.util.ArrayList<HourlyWeather>) {
        val currentTime = System.currentTimeMillis()
        var index = -1
        for (hw in data) {
            if (hw.forecastTime < currentTime) {
                index++
            }
        }
        mHourIndex = index
    }

    /**
     * Returns the temperature of whichever neighbour, index - 1 or index, is nearer in time to the
     * event; a tie picks index. Example: 18:00 at 20 degrees, 19:00 at 17 degrees, and sunset at
     * 18:40 on the 19:00 index give 40 versus 20 minutes, so 17. At index 0 both sides are entry
     * 0. Any out-of-range read is caught and gives 0.
     */
    @VisibleForTesting
    fun getTemp(
        data: java.util.ArrayList<HourlyWeather>,
        index: Int,
        time: Long,
    ): Float {
        var res = 0.0f
        val indexBefore = index - 1
        try {
            val timeBefore =
                if (indexBefore > data.size) {
                    0L
                } else if (indexBefore >= 0) {
                    data[indexBefore].forecastTime
                } else {
                    data[index].forecastTime
                }
            // At index equal to the size, the next time counts as 0, so for real timestamps the
            // previous entry wins.
            val timeNext = if (index >= data.size) 0L else data[index].forecastTime
            res =
                if (abs(time - timeBefore) >= abs(time - timeNext)) {
                    data[index].temperature
                } else {
                    data[indexBefore].temperature
                }
        } catch (e: IndexOutOfBoundsException) {
            DebugLog.e("getTemp Exception: " + e.message)
        }
        return res
    }

    /**
     * Rows index this array directly by weather type.
     */
    fun setBitmaps(bitmaps: IntArray) {
        mBitmaps = bitmaps
    }

    companion object {
        /**
         * Caps the number of rows built by parserWeatherInfo.
         */
        const val MAX_CELL = 28
        /**
         * Fraction added to a tied insertion key, so the later item sorts after its twin while
         * keeping the same integer slot.
         */
        const val INDEX_CHANGE = 0.1f
        /**
         * Code used when an hourly entry's phenomenon is blank.
         */
        const val WEATHER_CLOUD_DEFAULT_WEATHER_CODE = 58
        private const val TAG = "TimeDivisionParserUtil"
    }

    init {
        // The application context supplies every string and resource used here.
        context = WeatherApplication.getAppContext()
        mTempCurverCells = MAX_CELL
        mSunriseCount = -1
        mSunsetCount = -1
        mIsTempShowAsCelsius = true
        textColor = ThemeColor.todayWeatherReverseColor
        mDealData = java.util.ArrayList()
        currentWeatherTemp = ""
        // Phenomenon codes of the inserted sunrise and sunset entries
        mSunriseCount = 70
        mSunsetCount = 71
        mHourIndex = -1
    }
}
