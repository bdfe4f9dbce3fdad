/*
 * Fills a WeatherSeedlingBean for a seedling weather card from a stored AttendFullWeather, either
 * for the current conditions or for one forecast day. onBind picks the path from weatherDate. A
 * positive date binds the matching daily forecast, the formatted date, the tomorrow flag and a
 * forecast life advice. Otherwise it binds the current observation, warning and rainfall text, and
 * a life advice. Both paths convert temperatures through the shared weatherDataUnit, copy the city
 * fields and end in setSeedlingCardBg, which picks background resources from the type code,
 * period, night mode and upk version. In the current path, the warning is bound before rainfall,
 * and text sizes are measured before zero-width break characters are inserted.
 */
package com.oplus.weather.seedlingcard.bind

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.utils.UnusualWeatherUtils
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.seedlingcard.logic.fetcher.DressingInfoFetchProcess
import com.oplus.weather.seedlingcard.logic.fetcher.RainfallDataFetchProcess
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.IWeatherDataConvert
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherTypeUtils
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * allowNetwork lets the current-weather path fetch dressing advice over the network when nothing
 * else fills lifeAdvice. weatherDate selects the forecast path when it is above zero and defaults
 * to -1 for current weather.
 */
class SeedlingWeatherBusinessDataBind constructor(
    private val context: Context,
    private val allowNetwork: Boolean = false,
    private val weatherDate: Long = -1L
) : ISeedlingCardBusinessDataBind<WeatherSeedlingBean> {

    /**
     * 复配天气卡片数据
     *
     * @param weather
     * @param data
     * @param upkVersion
     */
    override suspend fun onBind(
        weather: AttendFullWeather,
        data: WeatherSeedlingBean,
        upkVersion: Long
    ) {
        // The upk version passed in is resolved together with the card's serviceId, and only this
        // resolved value is used for the type-code and background choices below.
        val actualUpkVersion = WeatherSeedlingCardUtils.getSeedlingUPKVersionCode(upkVersion, data.serviceId)
        // Zero and the default -1 both take the current-weather branch; any positive value is
        // treated as the timestamp of a forecast day.
        if (weatherDate > 0) {
            bindSeedlingBeanFromForecastWeather(weatherDate, weather, data, actualUpkVersion)
            // The same day lookup done inside bindSeedlingBeanFromForecastWeather is repeated so
            // the life advice can read that day's weather code; a null result leaves lifeAdvice
            // empty.
            val fetchDailyForecastWeather =
                WeatherDataUtils.getTodayForecastWeather(
                    weatherDate,
                    weather.dailyForecastWeathers,
                    weather.attendCity?.timeZone
                )
            bindForecastDate(data, weatherDate, weather.attendCity?.timeZone)
            // Compares against the device's local midnight, not the city time zone that
            // bindForecastDate uses.
            setIsTomorrow(data, weatherDate)
            bindOtherInfoForecastWeather(context, fetchDailyForecastWeather, data)
        } else {
            // The basic fields must be bound first, because bindOtherInfoCurrentWeather measures
            // the cityWeatherType and cityWeatherMaxMinTemp written here.
            bindSeedlingBeanFromCurrentWeather(weather, data, actualUpkVersion)
            bindOtherInfoCurrentWeather(context, weather, data)
        }
    }

    /**
     * Data Unit instance
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val weatherDataUnit: IWeatherDataUnit by lazy {
        // Resolved once on first use and then shared by every temperature conversion in this
        // binder.
        WeatherDataUnitImpl.instance
    }

    /**
     * 补全卡片中未显示内容
     * @param fullWeather
     * @param seedlingCardBean
     */
    private suspend fun bindOtherInfoCurrentWeather(
        context: Context,
        fullWeather: AttendFullWeather,
        seedlingCardBean: WeatherSeedlingBean
    ) {
        // The length is taken from the raw text before weatherTypeJoinTo adds break characters, so
        // only visible characters count; e.g. a 2-character type plus an 8-character range gives
        // 10.
        val typeTempRangeLong =
            (seedlingCardBean.cityWeatherType + seedlingCardBean.cityWeatherMaxMinTemp).length
        seedlingCardBean.weatherDesTempSize =
            SeedlingCardBgIconUtils.getWeatherDesTempTextSize(typeTempRangeLong)
        seedlingCardBean.isRtl =
            context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        DebugLog.d(
            TAG,
            "bindOtherInfoCurrentWeather typeTempRangeLong length = $typeTempRangeLong  rtl =${seedlingCardBean.isRtl}"
        )
        // The warning must be bound before rainfall, because bindRainfall reads hasWarn to decide
        // whether the rainfall notice may set the warn text size.
        bindWarnDescInfo(fullWeather, seedlingCardBean)
        bindRainfall(fullWeather, seedlingCardBean)
        //加断开空格
        seedlingCardBean.cityWeatherType = weatherTypeJoinTo(seedlingCardBean.cityWeatherType)

        //设置异常天气标签
        var lifeAdvice = fullWeather.observeWeather?.weatherCode?.let { getLifeAdvice(context, it.toInt()) } ?: ""
        // Dressing advice is the last fallback. It is fetched only when network use is allowed and
        // no unusual-weather label, warning or rainfall notice already occupies the card.
        if (allowNetwork && lifeAdvice.isEmpty() && !seedlingCardBean.hasWarn && !seedlingCardBean.hasRainfall) {
            lifeAdvice = getDressingInfo(fullWeather)
        }
        seedlingCardBean.lifeAdvice = lifeAdvice
    }

    /**
     * 补全预报卡片中卡片未显示内容
     * @param dailyForecastWeather
     * @param weatherSeedlingBean
     */
    @VisibleForTesting
    fun bindOtherInfoForecastWeather(
        context: Context,
        dailyForecastWeather: DailyForecastWeather?,
        weatherSeedlingBean: WeatherSeedlingBean
    ) {
        // Forecast cards get no warning, rainfall or dressing data. Their lifeAdvice comes only
        // from the day's dayLocalWeatherCode and is empty when the day or the code is missing.
        weatherSeedlingBean.isRtl =
            context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        DebugLog.d(
            TAG, "bindOtherInfoForecastWeather isRtl =${weatherSeedlingBean.isRtl}")
        weatherSeedlingBean.lifeAdvice =
            dailyForecastWeather?.dayLocalWeatherCode?.let { getLifeAdvice(context, it.toInt()) } ?: ""
    }

    /**
     * @param weather：天气数据
     * @param weatherSeedlingBean bindWarnDescInfo：灾害预警信息
     */
    @VisibleForTesting
    fun bindWarnDescInfo(
        weather: AttendFullWeather,
        weatherSeedlingBean: WeatherSeedlingBean
    ) {
        DebugLog.d(TAG, "bindWarnDescInfo")
        // Only the first alert summary is shown. A null list, an empty list or a null description
        // all give an empty text and hasWarn false.
        val weatherWarnTxt =
            if (weather.alertSummaries?.isNotEmpty() == true)
                weather.alertSummaries?.get(0)?.description ?: ""
            else ""
        weatherSeedlingBean.hasWarn = weatherWarnTxt.isNotEmpty()
        weatherSeedlingBean.warnDesc = weatherWarnTxt
        // The size is still computed for an empty text, so this field is always rewritten here
        // before bindRainfall may replace it.
        weatherSeedlingBean.weatherWarnTxtSize =
            SeedlingCardBgIconUtils.getWeatherWarnTextSize(weatherWarnTxt)
        DebugLog.d(
            TAG,
            "weatherWarnTxtSize = ${weatherSeedlingBean.weatherWarnTxtSize} " + " warnDesc = $weatherWarnTxt"
        )
    }

    /**
     * 绑定降雨数据
     */
    private fun bindRainfall(fullWeather: AttendFullWeather, seedlingCardBean: WeatherSeedlingBean) {
        DebugLog.d(TAG, "bindRainfall")
        // The first value is whether rainfall data was hit; the second is the notice text.
        val pair = getRainFallInfo(fullWeather)
        seedlingCardBean.hasRainfall = pair.first
        seedlingCardBean.hasRainfallDes = pair.second
        DebugLog.d(
            TAG,
            "hasWarn = ${seedlingCardBean.hasWarn}" + "  hasRainfall = ${seedlingCardBean.hasRainfall}"
        )
        // The rainfall notice reuses the warn text size only when there is no warning, so a
        // warning's size is never overwritten.
        if (!seedlingCardBean.hasWarn && seedlingCardBean.hasRainfall) {
            seedlingCardBean.weatherWarnTxtSize =
                SeedlingCardBgIconUtils.getWeatherWarnTextSize(pair.second)
            DebugLog.d(
                TAG,
                "weatherWarnTxtSize = ${seedlingCardBean.weatherWarnTxtSize} " + " hasRainfallDes = ${pair.second}"
            )
        }
    }

    /**
     * 获取降雨数据
     */
    private fun getRainFallInfo(fullWeather: AttendFullWeather): Pair<Boolean, String> {
        // 未命中降雨/雪信息
        var hasRainfallWarn = false
        // These defaults are returned as (false, "") whenever any branch below is skipped.
        var hasRainfallDes = ""
        // 实时小时降雨
        if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            // 雨、雪专属语言为中文
            val rainfallData = fullWeather.shortRain
            if (rainfallData != null) {
                val descId = rainfallData.descId
                if (descId != null) {
                    // The flag depends only on descId, while the notice is copied as is, so the
                    // pair can also be (false, notice) or (true, "").
                    hasRainfallWarn = RainfallDataFetchProcess.hasRainDataByDescId(descId.toInt())
                    val hasRainfallDesP = rainfallData.notice
                    hasRainfallDes = hasRainfallDesP ?: ""
                    DebugLog.d(
                        TAG, "hasRainfallWarn = $hasRainfallWarn, hasRainfallDes = $hasRainfallDes"
                    )
                } else {
                    // 命中无降雨/雪信息
                    DebugLog.d(TAG, "no rain or snow message")
                }
            } else {
                DebugLog.d(TAG, "rainfallData is null.")
            }
        } else {
            DebugLog.d(TAG, "no rain or snow message. reason no zh")
        }
        DebugLog.d(TAG, "getRainFallInfo hasRainfallWarn=$hasRainfallWarn  hasRainfallWarn =$hasRainfallDes")
        return Pair(hasRainfallWarn, hasRainfallDes)
    }

    /**
     * 展示当前异常天气的标签
     */
    @VisibleForTesting
    fun getLifeAdvice(context: Context, weatherCode: Int): String {
        // Maps a few observed weather codes to a label string resource. Every other code gives an
        // empty string, which callers treat as no label. Codes 45, 48 and 49 share one resource.
        val lifeAdvice = when (weatherCode) {
            // 冰雹
            18 -> {
                context.getString(R.string.weather_seedling_exception_hail_type_des)
            }

            // 沙尘暴
            45 -> {
                context.getString(R.string.weather_seedling_exception_dust_type_des)
            }

            48, 49 -> {
                context.getString(R.string.weather_seedling_exception_dust_type_des)
            }

            // 霾
            50 -> {
                context.getString(R.string.weather_seedling_exception_smog_type_des)
            }

            else -> {
                ""
            }
        }
        DebugLog.d(TAG, "getLifeAdvice lifeAdvice =$lifeAdvice")
        return lifeAdvice
    }

    /**
     * 数据库中没有穿衣建议数据，需要通过天气数据请求更多接口数据
     *
     * @param fullWeather
     * @return
     */
    private suspend fun getDressingInfo(fullWeather: AttendFullWeather): String {
        // Runs on the IO dispatcher because it may block on a network fetch; the calling coroutine
        // suspends until the text is back.
        return withContext(Dispatchers.IO) {
            var lifeAdvice = ""
            fullWeather.lifeIndexes?.also {
                // The first life index whose lifeId is 101 supplies the text; a missing list,
                // entry or info leaves it empty.
                lifeAdvice = it.firstOrNull { index -> index.lifeId == 101 }?.info ?: ""
            }
            if (lifeAdvice.isEmpty()) {
                DebugLog.d(TAG, "getDressingInfo lifeAdvice is null,call network.")
                val city = fullWeather.attendCity
                val cityCode = city?.locationKey
                // A network fetch needs both the attended city and its locationKey. A null fetch
                // result becomes an empty string.
                if (city != null && cityCode != null) {
                    val param = DressingInfoFetchProcess.Param(cityCode, city.locationCity)
                    val process = DressingInfoFetchProcess()
                    lifeAdvice = process.fetch(param) ?: ""
                } else {
                    DebugLog.d(TAG, "attendCity or city code is null")
                }
            }
            DebugLog.d(TAG, "getDressingInfo lifeAdvice =$lifeAdvice")
            return@withContext lifeAdvice
        }
    }

    @VisibleForTesting
    fun bindForecastDate(cardDataBean: WeatherSeedlingBean, weatherDate: Long, timeZone: String?) {
        // Uses 8.0f when timeZone is null or empty or is not a number. E.g. "5.5" gives 5.5f,
        // while non-numeric text logs the NumberFormatException and keeps 8.0f.
        var timeZoneFloat = 8.0f
        if (!TextUtils.isEmpty(timeZone)) {
            try {
                timeZoneFloat = timeZone?.toFloat() ?: 8.0f
            } catch (exception: NumberFormatException) {
                DebugLog.e(TAG, "getTodayForecastWeather NumberFormatException  ${exception.message}")
            }
        }
        val formatDate = AccuDateUtils.getMonthAndDaySpecWithTimezone(weatherDate, timeZoneFloat)
        cardDataBean.date = formatDate
        DebugLog.d(TAG, "bindForecastDate date =${cardDataBean.date}")
    }

    /**
     * Accepts any WeatherBasicCardBean; background fields are written only when the bean is a
     * WeatherSeedlingBean, because setSeedlingCardBg checks the type.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    fun bindSeedlingBeanFromCurrentWeather(
        weather: AttendFullWeather,
        baseBean: WeatherBasicCardBean,
        upkVersion: Long
    ) {
        val attendCity = weather.attendCity
        var targetWeatherForecast: DailyForecastWeather? = null
        if (attendCity != null) {
            // -1 is passed when there is no observation, and the match is left to
            // WeatherDataUtils.
            val todayDate = weather.observeWeather?.todayDate ?: -1L
            targetWeatherForecast =
                WeatherDataUtils.getTodayForecastWeather(
                    todayDate,
                    weather.dailyForecastWeathers,
                    attendCity.timeZone
                )
            // Without a matching forecast day, the period, temperature range and start/end temps
            // keep their previous values, but the city fields below are still written.
            if (targetWeatherForecast != null) {
                baseBean.period = Period.getPeriod(
                    attendCity.locationKey,
                    WeatherSeedlingCardUtils.getCityTimezone(attendCity.timeZone ?: "8.0"),
                    targetWeatherForecast.sunriseTime ?: 0L,
                    targetWeatherForecast.sunSetTime ?: 0L
                )
                // A missing tempMax or tempMin becomes 0 without any unit conversion.
                val tempMax = targetWeatherForecast.tempMax?.let {
                    weatherDataUnit.unitConvert(
                        TEMP_TYPE, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType, it
                    ).toInt()
                } ?: 0
                val tempMin = targetWeatherForecast.tempMin?.let {
                    weatherDataUnit.unitConvert(
                        TEMP_TYPE, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType, it
                    ).toInt()
                } ?: 0
                // max() and min() order the pair so the range always reads low to high; e.g.
                // stored tempMax 12 and tempMin 25 give min 12 and max 25, each formatted with
                // R.string.degree.
                val max = ResourcesUtils.getString(R.string.degree, max(tempMax, tempMin).toString())
                val min = ResourcesUtils.getString(R.string.degree, min(tempMax, tempMin).toString())
                // In RTL locales other than Arabic or Farsi, U+202A (left-to-right embedding) is
                // prefixed so "min / max" keeps its order. convertNumberToLocal then localises the
                // digits.
                baseBean.cityWeatherMaxMinTemp =
                    if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                        LocalUtils.convertNumberToLocal("\u202A$min / $max")
                    } else {
                        LocalUtils.convertNumberToLocal("$min / $max")
                    }
                baseBean.startWeatherTemp = min
                baseBean.endWeatherTemp = max
            }
            // The name gets zero-width separators between characters; see cityNameJoinTo.
            baseBean.cityName = cityNameJoinTo(attendCity.cityName)
            baseBean.cityId = attendCity.id
            // Falls back to "8.0" when the city has no time zone; getUnusualWeather later parses
            // this value.
            baseBean.timeZone = attendCity.timeZone ?: "8.0"
            baseBean.cityCode = attendCity.locationKey
            baseBean.isLocationCity = attendCity.locationCity
            baseBean.isResidentCity = attendCity.residentCity
        }

        // Empty when there is no observed temperature, leaving only the degree unit set below.
        val realTimeTemp = weather.observeWeather?.temp?.let {
            weatherDataUnit.unitConvert(
                TEMP_TYPE, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType, it
            ).toInt().toString()
        } ?: ""
        baseBean.cityWeatherTemp = if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
            LocalUtils.convertNumberToLocal("\u202A$realTimeTemp")
        } else {
            LocalUtils.convertNumberToLocal(realTimeTemp)
        }
        baseBean.cityWeatherTempUnit = "${Typography.degree}"
        baseBean.cityWeatherType = weather.observeWeather?.weatherDesc ?: ""
        // A missing weatherCode falls back to type code 4. The getSupportBg16 result for the upk
        // version is passed along to the mapping.
        baseBean.cityWeatherTypeCode = weather.observeWeather?.weatherCode?.let {
            WeatherTypeUtils.getWeatherScreenSeedingType(it.toInt(), SeedlingCardBgIconUtils.getSupportBg16(upkVersion))
        } ?: 4
        DebugLog.d(
            TAG, "cityWeatherTypeCode =${baseBean.cityWeatherTypeCode} " +
                    "weatherCode ${weather.observeWeather?.weatherCode}" +
                    "  cityWeatherType =${weather.observeWeather?.weatherDesc}"
        )
        // getUnusualWeather runs after the period and timeZone are assigned above, because it
        // reads both from baseBean.
        setSeedlingCardBg(
            baseBean, upkVersion, getUnusualWeather(weather, targetWeatherForecast, baseBean, upkVersion)
        )
        DebugLog.ds(TAG, "bindSeedlingBeanFromCurrentWeather " + "weatherCode = ${weather.observeWeather?.weatherCode}" + "  baseBean = $baseBean")
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    fun bindSeedlingBeanFromForecastWeather(
        date: Long,
        weather: AttendFullWeather,
        baseBean: WeatherBasicCardBean,
        upkVersion: Long
    ) {
        val attendCity = weather.attendCity
        if (attendCity != null) {
            val targetWeatherForecast =
                WeatherDataUtils.getTodayForecastWeather(
                    date,
                    weather.dailyForecastWeathers,
                    attendCity.timeZone
                )
            if (targetWeatherForecast != null) {
                baseBean.period = Period.getPeriod(
                    attendCity.locationKey,
                    WeatherSeedlingCardUtils.getCityTimezone(attendCity.timeZone ?: "8.0"),
                    targetWeatherForecast.sunriseTime ?: 0L,
                    targetWeatherForecast.sunSetTime ?: 0L
                )
                val tempMax =
                    targetWeatherForecast.tempMax?.let {
                        weatherDataUnit.unitConvert(
                            TEMP_TYPE, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType, it
                        ).toInt()
                    } ?: 0
                val tempMin =
                    targetWeatherForecast.tempMin?.let {
                        weatherDataUnit.unitConvert(
                            TEMP_TYPE, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType, it
                        ).toInt()
                    } ?: 0
                val max = ResourcesUtils.getString(R.string.degree, max(tempMax, tempMin).toString())
                val min = ResourcesUtils.getString(R.string.degree, min(tempMax, tempMin).toString())
                baseBean.cityWeatherMaxMinTemp =
                    if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                        LocalUtils.convertNumberToLocal("\u202A$min / $max")
                    } else {
                        LocalUtils.convertNumberToLocal("$min / $max")
                    }
                // Uses the same mapping and fallback 4 as the current path, but fed with the
                // forecast day's dayCode.
                baseBean.cityWeatherTypeCode = targetWeatherForecast.dayCode?.let {
                    val isSupport16 = SeedlingCardBgIconUtils.getSupportBg16(upkVersion)
                    WeatherTypeUtils.getWeatherScreenSeedingType(it.toInt(), isSupport16)
                } ?: 4
                // Prefers the text that IWeatherDataConvert maps from dayCode. It falls back to
                // the stored dayWeatherDesc when dayCode is null or unmapped, and a null result
                // becomes an empty string.
                val originWeatherDesc =
                    targetWeatherForecast.dayCode?.let {
                        val weatherDataConvert: IWeatherDataConvert =
                            IWeatherDataConvert.createWeatherDataConvert()
                        weatherDataConvert.weatherCodeToDesc(it.toInt())
                            ?: targetWeatherForecast.dayWeatherDesc
                    } ?: targetWeatherForecast.dayWeatherDesc
                DebugLog.d(
                    TAG,
                    "bindSeedlingBeanFromForecastWeather originWeatherDesc =${targetWeatherForecast.dayWeatherDesc}"
                )
                baseBean.cityWeatherType = originWeatherDesc ?: ""
                // Unlike the current path, break characters are inserted here, inside the bind
                // step.
                baseBean.cityWeatherType = weatherTypeJoinTo(baseBean.cityWeatherType)
                // Forecast cards never request the unusual-weather background.
                setSeedlingCardBg(baseBean, upkVersion, false)
                baseBean.startWeatherTemp = min
                baseBean.endWeatherTemp = max
            }
            baseBean.cityName = cityNameJoinTo(attendCity.cityName)
            baseBean.cityId = attendCity.id
            baseBean.timeZone = attendCity.timeZone ?: "8.0"
            baseBean.cityCode = attendCity.locationKey
            baseBean.isLocationCity = attendCity.locationCity
            baseBean.isResidentCity = attendCity.residentCity
        }
        DebugLog.ds(TAG, "bindSeedlingBeanFromForecastWeather  baseBean = $baseBean")
    }

    /**
     * Returns false at once when the upk version lacks 16-background support; otherwise it passes
     * observation values to UnusualWeatherUtils. Missing numbers default to 0, a non-numeric
     * timeZone to 8.0f and a missing country code to "CN".
     */
    private fun getUnusualWeather(
        fullWeather: AttendFullWeather,
        targetWeatherForecast: DailyForecastWeather?,
        baseBean: WeatherBasicCardBean,
        upkVersionCode: Long,
    ): Boolean {
        if (!SeedlingCardBgIconUtils.getSupportBg16(upkVersionCode)) {
            return false
        }
        val weatherCode = fullWeather.observeWeather?.weatherCode?.toInt() ?: 0
        val period = baseBean.period
        val timeZoneFloat: Float = baseBean.timeZone.toFloatOrNull() ?: 8.0f
        val sunrise = targetWeatherForecast?.sunriseTime ?: 0L
        val sunset = targetWeatherForecast?.sunSetTime ?: 0L
        // A null forecast day gives 0L for both sunrise and sunset.
        val expireTime = UnusualWeatherUtils.getExpireTime(weatherCode, period, timeZoneFloat, sunrise, sunset)
        val cityCode = fullWeather.attendCity?.locationKey ?: ""
        val humidity = fullWeather.observeWeather?.humidity ?: 0
        val pm25 = fullWeather.airQuality?.pm25 ?: 0
        val windPower = fullWeather.observeWeather?.windPower ?: 0
        // The comparison ignores case, so "cn" also counts, and a city with no country code is
        // treated as CN.
        val countryCode = fullWeather.attendCity?.countryCode ?: "CN"
        val unusualWeather = UnusualWeatherUtils.supportUnusualWeather(
            cityCode, humidity, pm25, windPower, expireTime, "CN".equals(countryCode, true)
        )
        DebugLog.d(TAG, "set16BackgroundColorsAndOffset unusualWeather =$unusualWeather")
        return unusualWeather
    }

    /**
     * Acts only on WeatherSeedlingBean; any other bean passes through unchanged.
     */
    private fun setSeedlingCardBg(baseBean: WeatherBasicCardBean, upkVersionCode: Long, unusualWeather: Boolean) {
        val weatherTypeCode = baseBean.cityWeatherTypeCode
        if (baseBean is WeatherSeedlingBean) {
            // In the OOS case, the resource is chosen with unusualWeather forced to false and the
            // method returns early. hasTypeBgRes, the compose background, the cover fields and
            // destination are then left untouched.
            if (WeatherCardUtils.isOOS()) {
                baseBean.weatherTypeBgResValue = SeedlingCardBgIconUtils.getSeedlingCardBgResValue(
                    weatherTypeCode, baseBean.period, upkVersionCode, baseBean.isNightMode, false
                ) ?: "error"
                baseBean.superWideLanguage = WeatherSeedlingCardUtils.currentLanguageIsMy()
                DebugLog.d(TAG, "weatherTypeBgResValue = ${baseBean.weatherTypeBgResValue}")
                return
            }
            // Reset to the "error" sentinel so a stale resource value is not kept when only the
            // warn tag branch applies.
            baseBean.weatherTypeBgResValue = "error"
            // The full background set is used only when upkVersionCode is at least 1000042,
            // checkServiceId passes and showSunCloudyBg allows this type. Otherwise only the warn
            // tag background is set and the resource value stays "error".
            if (upkVersionCode < 1000042L || !WeatherSeedlingCardUtils.checkServiceId(baseBean.serviceId) ||
                !SeedlingCardBgIconUtils.showSunCloudyBg(weatherTypeCode, upkVersionCode)
            ) {
                baseBean.weatherTypeWarnBg = SeedlingCardBgIconUtils.getWarnTagBackground(weatherTypeCode)
            } else {
                baseBean.weatherTypeBgResValue = SeedlingCardBgIconUtils.getSeedlingCardBgResValue(
                    weatherTypeCode, baseBean.period, upkVersionCode, baseBean.isNightMode, unusualWeather
                ) ?: "error"
                baseBean.superWideLanguage = WeatherSeedlingCardUtils.currentLanguageIsMy()
                baseBean.contentBackgroundClass =
                    SeedlingCardBgIconUtils.getContentInfoBackground(baseBean.period, baseBean.isNightMode)
                baseBean.weatherTypeWarnBg =
                    SeedlingCardBgIconUtils.getWarnTagBackgroundRes(baseBean.period, baseBean.isNightMode)
                DebugLog.d(
                    TAG,
                    "upkVersion = $upkVersionCode" + " bgValue =${baseBean.weatherTypeBgValue}" + "  superWideLanguage =${baseBean.superWideLanguage}"
                )
            }
            // False whenever the value is the "error" sentinel, which includes a null result from
            // getSeedlingCardBgResValue.
            baseBean.hasTypeBgRes = baseBean.weatherTypeBgResValue != "error"
            // The triple supplies the background value (first), the cover class (second) and the
            // cover flag (third). An empty first falls back to getSeedlingCardBgValue with the
            // same inputs plus unusualWeather.
            SeedlingCardBgIconUtils.getComposeBgValue(
                weatherTypeCode,
                baseBean.isNightMode,
                upkVersionCode,
                baseBean.period
            ).apply {
                baseBean.hasCover = this.third
                baseBean.coverBgClass = this.second
                DebugLog.d(TAG, "setSeedlingCardBg " + this)
                if (this.first.isEmpty()) {
                    baseBean.weatherTypeBgValue = SeedlingCardBgIconUtils.getSeedlingCardBgValue(
                        weatherTypeCode,
                        baseBean.period,
                        upkVersionCode,
                        baseBean.isNightMode,
                        unusualWeather
                    )
                } else {
                    baseBean.weatherTypeBgValue = this.first
                }
            }
            // True only for these two exact policy names.
            baseBean.destination = baseBean.policyName == "24-0FOR_DESTINATION" ||
                    baseBean.policyName == "72-48FOR_DESTINATION"
            DebugLog.d(
                TAG,
                "setSeedlingCardBg weatherTypeCode =${baseBean.cityWeatherTypeCode}" +
                        "  weatherTypeWarnBg =${baseBean.weatherTypeWarnBg}" +
                        "targetWeatherDesc = ${baseBean.cityWeatherType}" + " policyName =${baseBean.policyName}" +
                        " weatherTypeBgResValue ${baseBean.weatherTypeBgResValue}" + " weatherTypeBgValue =${baseBean.weatherTypeBgValue}"
            )
        }
    }

    private fun setIsTomorrow(baseBean: WeatherSeedlingBean, weatherDate: Long) {
        val calendar =
            Calendar.getInstance().also {
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.set(Calendar.MINUTE, 0)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
            }
        val currentTime = calendar.timeInMillis
        // E.g. with local midnight at M, weatherDate M + 86,400,000 gives true and M + 86,399,999
        // gives false; any earlier date gives false.
        baseBean.tomorrow = weatherDate - currentTime >= ONE_DAY_TO_MILLS
        DebugLog.d(
            TAG,
            "setIsTomorrow= ${baseBean.tomorrow}" + " currentTime =$currentTime" + "  weatherDate =$weatherDate"
        )
    }

    /**
     * @ brief 为城市名称做断行处理，
     * @ param city ：城市名称
     * @ return ：断行后的城市名称
     */
    private fun cityNameJoinTo(city: String?): String {
        // Null or empty input returns an empty string, and a one-character name is returned as is.
        // Otherwise Kotlin's split("") adds empty strings at both ends, so "AB" becomes ["", "A",
        // "B", ""] and joins to U+200B, A, U+200B, B, U+200B. Any exception keeps the original
        // name.
        var tmpString = ""
        if (city.isNullOrEmpty()) {
            return tmpString
        }
        tmpString = city
        if (city.length == 1) {
            return tmpString
        }
        try {
            tmpString = city.split("").joinToString(WORD_ELLIPSIS_CHARACTER)
        } catch (citySpanException: Exception) {
            // 出错时保留原城市名称
        }
        return tmpString
    }

    /**
     * @ brief 为天气文本做断行处理，
     * @ param cityWeatherType ：天气文本
     * @ return ：断行后的天气文本
     */
    private fun weatherTypeJoinTo(cityWeatherType: String?): String {
        // Splits the same way as cityNameJoinTo, but OOS builds get the text unchanged, and a
        // failure is logged while the unsplit text is returned.
        var tmpString = ""
        if (cityWeatherType.isNullOrEmpty()) {
            return tmpString
        }
        tmpString = cityWeatherType
        if (WeatherCardUtils.isOOS()) {
            return tmpString
        }
        if (cityWeatherType.length == 1) {
            return cityWeatherType
        }
        try {
            tmpString = cityWeatherType.split("").joinToString(WORD_ELLIPSIS_CHARACTER)
        } catch (typeSpanException: Exception) {
            DebugLog.e(TAG, "weatherTypeJoinTo ${typeSpanException.message}")
        }
        return tmpString
    }

    companion object {
        private const val TAG = "SeedlingWeatherBusinessDataBind"
        private const val TEMP_TYPE = 1
        /**
         * 24 × 60 × 60 × 1000 milliseconds, the threshold used by setIsTomorrow.
         */
        private const val ONE_DAY_TO_MILLS = 86400000L
        /**
         * Zero-width space, which gives line-break points without any visible spacing.
         */
        private const val WORD_ELLIPSIS_CHARACTER = "\u200B"
        @JvmStatic
        fun create(
            context: Context,
            allowNetwork: Boolean = false,
            weatherDate: Long = -1L
        ): SeedlingWeatherBusinessDataBind {
            return SeedlingWeatherBusinessDataBind(context, allowNetwork, weatherDate)
        }
    }
}
