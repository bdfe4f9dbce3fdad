/*
 * Builds seedling card data for one city from an AttendFullWeather record and passes it to
 * WeatherSeedlingCardUtils for display. Both entry points first ask whether the card's service id
 * is a widget; widget cards get a size-specific bean that binds itself, while other cards get a
 * WeatherSeedlingBean filled either from the observed current weather or from the daily forecast
 * matching the card's weatherDate. bindAndPushWeatherData suspends because its current-weather
 * path may fetch rainfall and dressing advice over the network; bindCacheWeatherData does no
 * fetching and returns the bean instead of pushing it. bindCarBaseInfo runs before the city
 * binders, since the background value they compute reads isNightMode.
 */
package com.oplus.weather.seedlingcard

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.Period
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetAirQuality
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetLiveWeather
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetSunriseSunset
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetTemp
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetUV
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.datasource.IndexAdDataSource
import com.oplus.weather.service.network.datasource.RainFallDataSource
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherTypeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps no per-card state; the two fields are a lazily obtained unit converter and a coroutine
 * scope handed to the index data source.
 */
class SeedlingCardDataBindHandle : ISeedlingCardDataBindHandle {

    companion object {
        private const val TAG = "SeedlingCardDataBindHandle"
    }

    /**
     * Every temperature in this class goes through this converter with 1 as its first argument and
     * the user's tempUnitType, then is truncated with toInt, so 21.7 converted stays 21.
     */
    val weatherDataUnit: IWeatherDataUnit by lazy {
        WeatherDataUnitImpl.getInstance()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope for later requests; the scope
     * is not cancelled anywhere in this class and is used only by getDressingInfo.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob())
    }

    /**
     * Fills a bean for the card and pushes it; the widget check comes first and returns early, so
     * none of the location or forecast binding runs for widget cards.
     */
    override suspend fun bindAndPushWeatherData(
        context: Context,
        widgetCode: String,
        weather: AttendFullWeather,
        cardCityBean: CardCityBean,
    ) {
        val seedlingCardData = cardCityBean.seedlingCardData
        val seedlingCardServiceId = seedlingCardData?.seedlingCardServiceId
        if (WeatherSeedlingCardUtils.isSeedlingWidget(seedlingCardServiceId)) {
            DebugLog.d(TAG, "bindAndPushWeatherData widget bind and push")
            val baseBean = widgetBindData(seedlingCardServiceId, weather, cardCityBean)
            pushWeatherDataToCard(context, cardCityBean, baseBean, widgetCode)
            return
        }
        val weatherSeedlingBean = WeatherSeedlingBean()
        bindCarBaseInfo(weatherSeedlingBean)
        // The size type comes from the widget code, not from the service id as on the widget path.
        val cardSizeType = WeatherCardUtils.getCardType(widgetCode)
        weatherSeedlingBean.cardSizeType = cardSizeType
        DebugLog.d(TAG, "bindAndPushWeatherData widgetCode =${widgetCode} isLocationCity =${cardCityBean.isLocationCity}  weatherDate=${seedlingCardData?.weatherDate}")
        // Four outcomes: a location city with a positive weatherDate uses that forecast day; a
        // location city whose weatherDate is null or not positive uses current weather, e.g. null
        // becomes -1L and takes the else branch; a non-location city with card data uses the
        // forecast; a non-location city without card data pushes only base info and size type.
        if (cardCityBean.isLocationCity) {
            val weatherDate = seedlingCardData?.weatherDate ?: -1L
            if (weatherDate > 0L) {
                bindSeedlingBeanFromForecastWeather(cardCityBean, weather, weatherSeedlingBean)
                val forecastWeather = WeatherDataUtils.getTodayForecastWeather(weatherDate,
                    weather.dailyForecastWeathers, weather.attendCity?.timeZone)
                bindForecastDate(weatherSeedlingBean, weatherDate, weather.attendCity?.timeZone)
                // The forecast path gets advice from the forecast day's code only; it never looks
                // up warnings, rainfall or dressing advice.
                bindOtherInfoForecastWeather(context, forecastWeather, weatherSeedlingBean)
            } else {
                bindSeedlingBeanFromCurrentWeather(weather, weatherSeedlingBean)
                bindOtherInfoCurrentWeather(context, weather, weatherSeedlingBean)
            }
        } else if (seedlingCardData != null) {
            // For non-location cards the forecast is used without checking that weatherDate is
            // positive.
            bindSeedlingBeanFromForecastWeather(cardCityBean, weather, weatherSeedlingBean)
            val weatherDate = seedlingCardData.weatherDate ?: -1L
            val forecastWeather = WeatherDataUtils.getTodayForecastWeather(weatherDate,
                weather.dailyForecastWeathers, weather.attendCity?.timeZone)
            bindForecastDate(weatherSeedlingBean, seedlingCardData.weatherDate, weather.attendCity?.timeZone)
            bindOtherInfoForecastWeather(context, forecastWeather, weatherSeedlingBean)
        }
        // Reached by every non-widget case, including the one where no city data was bound.
        pushWeatherDataToCard(context, cardCityBean, weatherSeedlingBean, widgetCode)
    }

    /**
     * Mirrors bindAndPushWeatherData without network calls and returns the bean to the caller.
     * Unlike the push path, the widget bean is used only for location cities; a widget card for
     * another city falls through to the WeatherSeedlingBean path below.
     */
    override fun bindCacheWeatherData(
        context: Context,
        widgetCode: String,
        weather: AttendFullWeather,
        cardCityBean: CardCityBean
    ): WeatherSeedlingBean {
        val seedlingCardData = cardCityBean.seedlingCardData
        val seedlingCardServiceId = seedlingCardData?.seedlingCardServiceId
        if (WeatherSeedlingCardUtils.isSeedlingWidget(seedlingCardServiceId) && cardCityBean.isLocationCity) {
            DebugLog.d(TAG, "bindCacheWeatherData is widget bind data $widgetCode")
            return widgetBindData(seedlingCardServiceId, weather, cardCityBean)
        }
        val weatherSeedlingBean = WeatherSeedlingBean()
        bindCarBaseInfo(weatherSeedlingBean)
        val cardSizeType = WeatherCardUtils.getCardType(widgetCode)
        weatherSeedlingBean.cardSizeType = cardSizeType
        DebugLog.d(TAG, "bindCacheWeatherData widgetCode =$widgetCode isLocationCity =${cardCityBean.isLocationCity}  weatherDate=${seedlingCardData?.weatherDate}")
        if (cardCityBean.isLocationCity) {
            val weatherDate = seedlingCardData?.weatherDate ?: -1L
            if (weatherDate > 0L) {
                bindSeedlingBeanFromForecastWeather(cardCityBean, weather, weatherSeedlingBean)
                val forecastWeather = WeatherDataUtils.getTodayForecastWeather(weatherDate,
                    weather.dailyForecastWeathers, weather.attendCity?.timeZone)
                bindForecastDate(weatherSeedlingBean, weatherDate, weather.attendCity?.timeZone)
                bindOtherInfoForecastWeather(context, forecastWeather, weatherSeedlingBean)
            } else {
                // The cached current-weather path binds warnings and weather-code advice but no
                // rainfall and no dressing fallback, so lifeAdvice may stay empty where the push
                // path would fill it.
                bindSeedlingBeanFromCurrentWeather(weather, weatherSeedlingBean)
                bindWarnDescInfo(weather, weatherSeedlingBean)
                val lifeAdvice = weather.observeWeather?.weatherCode?.toInt()?.let {
                    getLifeAdvice(context, it)
                } ?: ""
                weatherSeedlingBean.lifeAdvice = lifeAdvice
            }
        } else if (seedlingCardData != null) {
            bindSeedlingBeanFromForecastWeather(cardCityBean, weather, weatherSeedlingBean)
            val weatherDate = seedlingCardData.weatherDate ?: -1L
            val forecastWeather = WeatherDataUtils.getTodayForecastWeather(weatherDate,
                weather.dailyForecastWeathers, weather.attendCity?.timeZone)
            bindForecastDate(weatherSeedlingBean, seedlingCardData.weatherDate, weather.attendCity?.timeZone)
            bindOtherInfoForecastWeather(context, forecastWeather, weatherSeedlingBean)
        }
        return weatherSeedlingBean
    }

    /**
     * Chooses the bean class from the service id's size type, e.g. 102 yields
     * SeedlingWidgetAirQuality and any unlisted value yields a plain BaseSeedlingCardBean, then
     * lets the bean bind itself from the weather record.
     */
    private fun widgetBindData(
        seedlingCardServiceId: String?,
        weather: AttendFullWeather,
        cardCityBean: CardCityBean
    ) : BaseSeedlingCardBean {
        DebugLog.d(TAG, "widgetBindAndPushData seedlingCardServiceId $seedlingCardServiceId")
        val cardSizeType = WeatherSeedlingCardUtils.getSeedlingCardSizeType(seedlingCardServiceId)
        DebugLog.d(TAG, "widgetBindAndPushData cardSizeType $cardSizeType")
        val widgetBaseBean = when (cardSizeType) {
            100 -> {
                SeedlingWidgetTemp()
            }
            101 -> {
                SeedlingWidgetUV()
            }
            102 -> {
                SeedlingWidgetAirQuality()
            }
            103 -> {
                SeedlingWidgetLiveWeather()
            }
            104 -> {
                SeedlingWidgetSunriseSunset()
            }
            else -> {
                BaseSeedlingCardBean()
            }
        }
        // upkVersion is passed as -1L when the card carries no seedling data or no version.
        widgetBaseBean.bindBusinessDataByWeather(weather, cardCityBean.seedlingCardData?.upkVersion ?: -1L)
        // Writes back into the caller's CardCityBean, so after this call its display code is 0 and
        // its city code and name match the weather record's attended city (null when that city is
        // absent).
        cardCityBean.displayCode = 0
        cardCityBean.cityCode = weather.attendCity?.locationKey
        cardCityBean.cityName = weather.attendCity?.cityName
        return widgetBaseBean
    }

    /**
     * Warnings and rainfall are bound before the advice because the dressing fallback checks both
     * flags. Example: weather code 18 gives the hail text; a code with no mapped text, no warning
     * and no rainfall notice falls back to dressing advice; the same code with an active warning
     * leaves lifeAdvice empty.
     */
    private suspend fun bindOtherInfoCurrentWeather(
        context: Context,
        weather: AttendFullWeather,
        weatherSeedlingBean: WeatherSeedlingBean
    ) {
        DebugLog.d(TAG, "bindOtherInfoCurrentWeather")
        bindWarnDescInfo(weather, weatherSeedlingBean)
        bindRainfall(weather, weatherSeedlingBean)
        var lifeAdvice = weather.observeWeather?.weatherCode?.toInt()?.let {
            getLifeAdvice(context, it)
        } ?: ""
        if (lifeAdvice.isEmpty() && !weatherSeedlingBean.hasWarn && !weatherSeedlingBean.hasRainfall) {
            lifeAdvice = getDressingInfo(weather)
        }
        weatherSeedlingBean.lifeAdvice = lifeAdvice
    }

    /**
     * Copies the rainfall pair into the bean: first is the flag, second the notice text, which is
     * empty when the flag is false.
     */
    private suspend fun bindRainfall(
        weather: AttendFullWeather,
        weatherSeedlingBean: WeatherSeedlingBean
    ) {
        DebugLog.d(TAG, "bindRainfall")
        val rainPairData = getRainFallInfo(weather)
        weatherSeedlingBean.hasRainfall = rainPairData.first
        weatherSeedlingBean.hasRainfallDes = rainPairData.second
    }

    /**
     * Looks first in the stored life indexes for the entry with lifeId 101 and only calls the
     * network when that gives no text. Returns an empty string when the city or its location key
     * is missing, or when neither source has a non-null entry with id 101.
     */
    private suspend fun getDressingInfo(weather: AttendFullWeather): String {
        var lifeAdvice = ""
        // 试试从本地数据库中取出当日穿衣建议信息
        weather.lifeIndexes?.firstOrNull {
            it.lifeId == 101
        }?.apply {
            lifeAdvice = info ?: ""
        }
        if (lifeAdvice.isNotEmpty()) {
            DebugLog.d(TAG, "getDressingInfo lifeAdvice =\$$lifeAdvice")
            return lifeAdvice
        }
        // 如果没有，就网络请求回来
        val dataSource = IndexAdDataSource(scope)
        val attendCity = weather.attendCity
        if (attendCity == null) {
            DebugLog.d(TAG, "getDressingInfo lifeAdvice =\$$lifeAdvice")
            return lifeAdvice
        } else {
            val locationKey = attendCity.locationKey
            if (locationKey == null) {
                DebugLog.d(TAG, "getDressingInfo lifeAdvice =\$$lifeAdvice")
                return lifeAdvice
            }
            // A suspending call made on the caller's coroutine; the locale, the fixed "v1"
            // argument and the location-city flag are forwarded as they are.
            val indexAdBean = dataSource.getIndexAdSync(locationKey, LanguageCodeUtils.getLocale(), "v1", attendCity.locationCity)
            indexAdBean?.indexVOs?.also { itList ->
                (itList.firstOrNull { item ->
                    item?.id == 101
                })?.also {
                    lifeAdvice = it.info ?: ""
                }
            }
        }
        DebugLog.d(TAG, "getDressingInfo lifeAdvice =\$$lifeAdvice")
        return lifeAdvice
    }

    /**
     * Returns (false, "") unless every step succeeds: the city and its location key exist, the UI
     * language is simplified Chinese, the rainfall request returns data, its descId is in the list
     * below and its notice is non-null.
     */
    private suspend fun getRainFallInfo(
        weather: AttendFullWeather
    ) : Pair<Boolean, String> {
        var hasRainfallWarn = false
        var hasRainfallDes = ""
        // coroutineScope makes the data source's work a child of the caller and waits for it;
        // return@coroutineScope leaves only this block, so the defaults set above are what gets
        // returned.
        coroutineScope {
            val cityWeatherBean = weather
            val cityInfo = cityWeatherBean.attendCity ?: return@coroutineScope
            val cityCode = cityInfo.locationKey ?: return@coroutineScope
            // 没有雨雪预告提醒
            if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
                DebugLog.d(TAG, "no rain or snow message. reason no zh")
                return@coroutineScope
            }
            val dataSource = RainFallDataSource(this@coroutineScope)
            val rainfallDataBean = dataSource.getRainfallDataSync(cityCode)
            rainfallDataBean?.also { bean ->
                // 如果是雨雪类
                when (bean.descId) {
                    // Only these descId values count, and only with a notice: descId 7 with notice
                    // "x" gives (true, "x"), while descId 7 with a null notice or descId 3 keeps
                    // (false, "").
                    7, 8, 9, 14, 15, 16, 100, 101 -> {
                        bean.notice?.also {
                            hasRainfallWarn = true
                            hasRainfallDes = it
                            DebugLog.d(TAG, "hasRainfallWarn = $hasRainfallWarn, hasRainfallDes = $hasRainfallDes")
                        }
                    }
                    else -> {
                        DebugLog.d(TAG, "no rain or snow message")
                    }
                }
            }
        }
        DebugLog.d(TAG, "getRainFallInfo hasRainfallWarn=${hasRainfallWarn}  hasRainfallWarn =$hasRainfallDes")
        return Pair(hasRainfallWarn,hasRainfallDes)
    }

    /**
     * Binds city data, today's period and max/min from the forecast, and the current temperature
     * and weather type from the observation. Accepts any WeatherBasicCardBean, but only a
     * WeatherSeedlingBean receives a background value.
     */
    @SuppressLint("VisibleForTests")
    fun bindSeedlingBeanFromCurrentWeather(
        weather: AttendFullWeather,
        baseBean: WeatherBasicCardBean
    ) {
        weather.attendCity?.also { city ->
            val todayForecastWeather =
                WeatherDataUtils.getTodayForecastWeather(
                    weather.observeWeather?.todayDate ?: -1,
                    weather.dailyForecastWeathers,
                    city.timeZone
                )
            todayForecastWeather?.also {
                // The period depends on the city's time zone, falling back to "8.0", and on the
                // forecast's sunrise and sunset, with a missing time taken as 0.
                baseBean.period = Period.getPeriod(
                    getCityTimezone(city.timeZone ?: "8.0"),
                    it.sunriseTime ?: 0L,
                    it.sunSetTime ?: 0L
                )

                val tempMax = it.tempMax?.toDouble()?.let { tempMax ->
                    weatherDataUnit.unitConvert(
                        1,
                        WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                        tempMax
                    ).toInt()
                } ?: 0

                val tempMin = it.tempMin?.toDouble()?.let { tempMin ->
                    weatherDataUnit.unitConvert(
                        1,
                        WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                        tempMin
                    ).toInt()
                } ?: 0

                // The converted values are ordered before display, so tempMax 12 and tempMin 20
                // show as 20 over 12; a missing value counts as 0.
                val tempMaxString = max(tempMax, tempMin).toString()
                val tempMinString = min(tempMax, tempMin).toString()

                // For right-to-left locales other than Arabic or Farsi, the U+202A left-to-right
                // embedding keeps the "max / min" order; convertNumberToLocal then localises the
                // digits in either branch.
                baseBean.cityWeatherMaxMinTemp =
                    if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                        LocalUtils.convertNumberToLocal(
                            "\u202A" + WeatherApplication.getAppContext().resources.getString(
                                R.string.degree,
                                tempMaxString
                            ) + " / " + WeatherApplication.getAppContext().getString(
                                R.string.degree,
                                tempMinString
                            )
                        )
                    } else {
                        LocalUtils.convertNumberToLocal(
                            WeatherApplication.getAppContext().resources.getString(
                                R.string.degree,
                                tempMaxString
                            ) + " / " + WeatherApplication.getAppContext().getString(
                                R.string.degree,
                                tempMinString
                            )
                        )
                    }
            }
            // City fields are set only when attendCity exists; the time zone uses the same "8.0"
            // fallback as the period.
            baseBean.cityName = city.cityName
            baseBean.cityId = city.id
            baseBean.timeZone = city.timeZone ?: "8.0"
            baseBean.cityCode = city.locationKey
            baseBean.isLocationCity = city.locationCity
            baseBean.isResidentCity = city.residentCity
        }
        // The current temperature is left empty when there is no observed temperature, while the
        // degree sign is always set.
        baseBean.cityWeatherTemp =
            weather.observeWeather?.temp?.toDouble()?.let {
                weatherDataUnit.unitConvert(
                    1,
                    WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                    it
                ).toInt().toString()
            } ?: ""
        baseBean.cityWeatherTempUnit = "\u00b0"
        // 天气状况
        baseBean.cityWeatherType = weather.observeWeather?.weatherDesc ?: ""
        // A missing weather code gives the type code 4 instead of a mapped screen type.
        baseBean.cityWeatherTypeCode = weather.observeWeather?.weatherCode?.toInt()?.let {
            WeatherTypeUtils.getWeatherScreenType(it)
        } ?: 4
        DebugLog.d(TAG, "cityWeatherTypeCode =${baseBean.cityWeatherTypeCode}  cityWeatherType =${weather.observeWeather?.weatherDesc}")
        val cityWeatherTypeCode = baseBean.cityWeatherTypeCode
        // Computed last because it reads the period and type code set above and the night mode set
        // earlier by bindCarBaseInfo.
        if (baseBean is WeatherSeedlingBean) {
            baseBean.weatherTypeBgValue =
                SeedlingCardBgIconUtils.getSeedlingCardBgVale(
                    cityWeatherTypeCode,
                    baseBean.period,
                    baseBean.isNightMode,
                )
        }
        DebugLog.ds(TAG, "bindSeedlingBeanFromCurrentWeather baseBean = $baseBean")
    }

    /**
     * Like bindSeedlingBeanFromCurrentWeather, but the day comes from the card's weatherDate and
     * the weather type from that day's forecast. cityWeatherTemp is not set here. When no forecast
     * matches the date, period, temperatures, type and background keep their previous values and
     * only the city fields are written.
     */
    @SuppressLint("VisibleForTests")
    fun bindSeedlingBeanFromForecastWeather(
        cardCityBean: CardCityBean,
        weather: AttendFullWeather,
        baseBean: WeatherBasicCardBean
    ) {
        DebugLog.d(TAG, "bindSeedlingBeanFromForecastWeather " +
                " widgetCode = ${cardCityBean.cardCode}" +
                "  cityCode =${cardCityBean.cityCode}")
        val weatherDateLong = cardCityBean.seedlingCardData?.weatherDate
        weather.attendCity?.also { city ->
            val todayForecastWeather = WeatherDataUtils.getTodayForecastWeather(
                weatherDateLong?: -1, weather.dailyForecastWeathers, city.timeZone)
            todayForecastWeather?.also {
                baseBean.period = Period.getPeriod(
                    getCityTimezone(city.timeZone ?: "8.0"),
                    it.sunriseTime ?: 0L,
                    it.sunSetTime ?: 0L
                )

                val tempMax = it.tempMax?.toDouble()?.let { tempMax ->
                    weatherDataUnit.unitConvert(
                        1,
                        WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                        tempMax
                    ).toInt()
                } ?: 0

                val tempMin = it.tempMin?.toDouble()?.let { tempMin ->
                    weatherDataUnit.unitConvert(
                        1,
                        WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType,
                        tempMin
                    ).toInt()
                } ?: 0

                val tempMaxString = max(tempMax, tempMin).toString()
                val tempMinString = min(tempMax, tempMin).toString()

                baseBean.cityWeatherMaxMinTemp =
                    if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                        LocalUtils.convertNumberToLocal(
                            "\u202A" + WeatherApplication.getAppContext().resources.getString(
                                R.string.degree,
                                tempMaxString
                            ) + " / " + WeatherApplication.getAppContext().getString(
                                R.string.degree,
                                tempMinString
                            )
                        )
                    } else {
                        LocalUtils.convertNumberToLocal(
                            WeatherApplication.getAppContext().resources.getString(
                                R.string.degree,
                                tempMaxString
                            ) + " / " + WeatherApplication.getAppContext().getString(
                                R.string.degree,
                                tempMinString
                            )
                        )
                    }

                baseBean.cityWeatherType = it.dayWeatherDesc
                // Uses the forecast's daytime code; as in the current-weather binder, a missing
                // code gives 4.
                baseBean.cityWeatherTypeCode = it.dayCode?.toInt()?.let { dayCode ->
                    WeatherTypeUtils.getWeatherScreenType(dayCode)
                } ?: 4
                val cityWeatherTypeCode = baseBean.cityWeatherTypeCode
                if (baseBean is WeatherSeedlingBean) {
                    baseBean.weatherTypeBgValue =
                        SeedlingCardBgIconUtils.getSeedlingCardBgVale(
                            cityWeatherTypeCode,
                            baseBean.period,
                            baseBean.isNightMode,
                        )
                    DebugLog.d(TAG, "weatherTypeCode =${cityWeatherTypeCode}  cityWeatherType =${ it.dayWeatherDesc}  " +
                                    "${ baseBean.weatherTypeBgValue}")
                }
            }
            baseBean.cityName = city.cityName
            baseBean.cityId = city.id
            baseBean.timeZone = city.timeZone ?: "8.0"
            baseBean.cityCode = city.locationKey
            baseBean.isLocationCity = city.locationCity
            baseBean.isResidentCity =city.residentCity
        }
        DebugLog.ds(TAG, "bindSeedlingBeanFromForecastWeather baseBean = $baseBean")
    }

    /**
     * Only the first alert summary is read; a null list, an empty list or a null description all
     * give an empty warnDesc and hasWarn false, because the flag is derived from the text.
     */
    fun bindWarnDescInfo(
        weather: AttendFullWeather,
        weatherSeedlingBean: WeatherSeedlingBean
    ) {
        DebugLog.d(TAG, "bindWarnDescInfo")
        var warnDesc = ""
        weather.alertSummaries?.also{ warnList ->
            if (warnList.isEmpty()) {
                return@also
            }
            warnList.first().description?.also {
                warnDesc = it
            }
        }
        weatherSeedlingBean.hasWarn = warnDesc.isNotEmpty()
        weatherSeedlingBean.warnDesc = warnDesc
    }

    /**
     * Maps a weather code to an exception advice string: 45, 48 and 49 share the dust text, 50
     * gives smog, and 18 gives hail. Any other code gives an empty string, which callers read as
     * "no advice".
     */
    fun getLifeAdvice(context: Context, code: Int): String {
        val lifeAdvice = when (code) {
            in 48..49 -> {
                context.getString(R.string.weather_seedling_exception_dust_type_des)
            }
            50 -> {
                context.getString(R.string.weather_seedling_exception_smog_type_des)
            }
            18 -> {
                // 冰雹
                context.getString(R.string.weather_seedling_exception_hail_type_des)
            }
            45 -> {
                context.getString(R.string.weather_seedling_exception_dust_type_des)
            }
            else -> ""
        }
        DebugLog.d(TAG, "getLifeAdvice lifeAdvice =\$$lifeAdvice")
        return lifeAdvice
    }

    /**
     * Advice comes from the forecast day's local weather code; a null forecast or a null code
     * gives an empty string.
     */
    fun bindOtherInfoForecastWeather(
        context: Context,
        todayForecastWeather: DailyForecastWeather?,
        weatherSeedlingBean: WeatherSeedlingBean
    ) {
        DebugLog.d(TAG, "bindOtherInfoForecastWeather")
        val lifeAdvice: String = todayForecastWeather?.dayLocalWeatherCode?.toInt()?.let {
            getLifeAdvice(context, it)
        } ?: ""
        weatherSeedlingBean.lifeAdvice = lifeAdvice
    }

    /**
     * Parses the time-zone text to a float offset: null or empty gives 8.0f, "5.5" gives 5.5f, and
     * unparsable text such as "abc" is logged and also gives 8.0f. The month-and-day text is then
     * formatted in that zone.
     */
    fun bindForecastDate(cardDataBean: WeatherSeedlingBean,
                         weatherDate: Long, timeZone: String?) {
        val timeZoneFloat = if (TextUtils.isEmpty(timeZone)) { 8.0f } else {
            try {
                timeZone?.toFloat() ?: 8.0f
            } catch (e: NumberFormatException) {
                DebugLog.e(
                    TAG, "getTodayForecastWeather NumberFormatException  ${e.message}"
                )
                8.0f
            }
        }
        cardDataBean.date = AccuDateUtils.getMonthAndDaySpecWithTimezone(weatherDate, timeZoneFloat)
        DebugLog.d(TAG, "bindForecastDate date =${cardDataBean.date}")
    }

    /**
     * Sets the widget code on the bean before posting. Only a WeatherSeedlingBean is posted; any
     * other bean type is logged and not delivered.
     */
    override fun <M : BaseCardBean> pushWeatherDataToCard(
        context: Context,
        cardCityBean: CardCityBean,
        bean: M,
        widgetCode: String
    ) {
        bean.widgetCode = widgetCode
        DebugLog.d(TAG, "pushWeatherDataToCard widgetCode $widgetCode bean.displayCode: ${bean.displayCode} cardCityBean.displayCode: ${cardCityBean.displayCode}")
        if (bean is WeatherSeedlingBean) {
            WeatherSeedlingCardUtils.postUpdateCommand(widgetCode, cardCityBean, bean)
        } else {
            DebugLog.e(TAG, "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} but bean is not CARD_SIZE_TYPE_SEEDLING_ONE2TWO")
        }
    }

    /**
     * Sets the night-mode flag from the current UI mode and marks the bean as having city info,
     * even when no city is bound afterwards.
     */
    fun bindCarBaseInfo(baseBean: BaseCardBean) {
        baseBean.isNightMode = LocalUtils.isNightMode()
        baseBean.hasCityInfo = true
    }
}
