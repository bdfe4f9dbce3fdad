/*
 * Turns a city's stored weather record into the data bean for each home-screen weather card type
 * and pushes it to the card host. bindAndPushWeatherData picks a bean class from the card type
 * code and fills it in stages. bindCarBaseInfo runs first, then bindCardBasicWeatherInfo, then the
 * hour, day or effect handlers, which read the period, time zone and weather code that the earlier
 * stages stored on the bean. The finished bean goes either to a settings-preview callback or
 * through pushWeatherDataToCard. That method waits on the clock-plugin flag and then posts an
 * update command chosen by the bean's cardSizeType.
 */
package com.oplus.weather.quickcard.provider

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.common.osdk.OplusFreezeManager
import com.oplus.weather.ktx.isGranted
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.utils.UnusualWeatherUtils
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardUtils
import com.oplus.weather.quickcard.WeatherQuickCardWidgetProvider
import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyMultiCardBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingOne2TwoCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingTwo2TwoCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.minicard.WeatherRpkMiniPreviewCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.RemoteSettingUtils
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherLocalResUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weather.widget.CardBackgroundDrawable
import com.oplus.weather.widget.DynamicCardBackgroundColor
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * Holds no mutable state of its own; every method writes into the bean passed to it, so the order
 * of calls on one bean decides which fields are already set.
 */
class WeatherCardDataBindHandle : IWeatherCardDataBindHandle {
  /**
   * Resolved lazily on first use and then reused for every temperature conversion made by this
   * instance.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  val weatherDataUnit: IWeatherDataUnit by lazy { WeatherDataUnitImpl.instance }

  /**
   * Parses a time zone offset string into a float, falling back to 8.0. For example, "5.5" gives
   * 5.5, while "" or a non-numeric value such as "GMT+8" gives 8.0.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun getCityTimezone(timeZone: String): Float {
    // An empty or null string never reaches toFloat and goes straight to the fallback.
    val timezoneId = if (TextUtils.isEmpty(timeZone)) {
      "8.0"
    } else {
      timeZone
    }

    // A malformed value is caught here, so callers always get a number and never an exception.
    return try {
      timezoneId.toFloat()
    } catch (e: NumberFormatException) {
      "8.0".toFloat()
    }
  }

  /**
   * Marks a bean as carrying city data and stamps the current night mode and engine version. Later
   * stages read isNightMode, so this must run before bindCardBasicWeatherInfo.
   */
  fun bindCarBaseInfo(baseBean: BaseCardBean) {
    baseBean.apply {
      isNightMode = LocalUtils.isNightMode()
      engineVersion = WeatherQuickCardWidgetProvider.SMART_ENGINE_VERSION
      hasCityInfo = true
    }
  }

  /**
   * Fills the fields shared by all weather cards: city identity, period, the low/high and current
   * temperatures, the weather type code and icon, and the background colours. The period is set
   * first because the icon's day/night choice and all background colours are derived from it.
   */
  override fun bindCardBasicWeatherInfo(
    weather: AttendFullWeather,
    baseBean: WeatherBasicCardBean
  ) {
    // Kept outside the city block so the 16-UI background step below can reuse the same forecast
    // for its sunrise and sunset times.
    var todayWeather: DailyForecastWeather? = null
    weather.attendCity?.also {
      // A missing observation passes -1 as the date, and the forecast lookup receives it
      // unchanged.
      val currentDate = weather.observeWeather?.todayDate ?: -1
      todayWeather = WeatherDataUtils.getTodayForecastWeather(
        currentDate, weather.dailyForecastWeathers,
        it.timeZone
      )

      // Period and the low/high strings are only written when a forecast for today exists;
      // otherwise the bean keeps their previous values.
      todayWeather?.also { today ->
        baseBean.period = Period.getCardPeriod(
          it.locationKey,
          getCityTimezone(it.timeZone ?: "8.0"),
          today.sunriseTime ?: 0,
          today.sunSetTime ?: 0
        )

        // A missing max or min becomes 0 after conversion, and that 0 then takes part in the
        // ordering below.
        val weatherTempMax = today.tempMax?.let { max ->
          val unit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
          weatherDataUnit.unitConvert(1, unit, max.toDouble()).toInt()
        } ?: 0
        val weatherTempMin = today.tempMin?.let { min ->
          val unit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
          weatherDataUnit.unitConvert(1, unit, min.toDouble()).toInt()
        } ?: 0
        // Takes max and min of the two values, so the low and high come out in order even if the
        // source has them reversed. For example, tempMax 18 and tempMin 25 give low "18" and high
        // "25".
        val heightTemp: String = max(weatherTempMax, weatherTempMin).toString()
        val lowTemp: String = min(weatherTempMax, weatherTempMin).toString()

        // Builds "low / high" from the degree string resource, converts digits to the locale's
        // numerals, and in right-to-left locales other than Arabic or Farsi prefixes U+202A
        // (left-to-right embedding) so the low value stays on the left.
        val weatherMaxMinTemp = "${
          WeatherApplication.getAppContext().resources.getString(R.string.degree, lowTemp)
        } / ${
          WeatherApplication.getAppContext().resources.getString(R.string.degree, heightTemp)
        }".let { str ->
          LocalUtils.convertNumberToLocal(str)
        }.let { weatherMaxMin ->
          if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
            "\u202A$weatherMaxMin"
          } else {
            weatherMaxMin
          }
        }

        baseBean.cityWeatherMaxMinTemp = weatherMaxMinTemp
        baseBean.startWeatherTemp = WeatherApplication.getAppContext().resources
          .getString(R.string.degree, lowTemp)
        baseBean.endWeatherTemp = WeatherApplication.getAppContext().resources
          .getString(R.string.degree, heightTemp)
      }

      // These city fields are only set when attendCity is present; a record without a city leaves
      // them untouched.
      baseBean.cityName = it.cityName
      baseBean.cityId = it.id
      baseBean.timeZone = it.timeZone ?: "8.0"
      baseBean.cityCode = it.locationKey
      baseBean.isLocationCity = it.locationCity
      baseBean.isResidentCity = it.residentCity
    }

    // Converted to the user's temperature unit and truncated to an integer; a missing observation
    // yields an empty string.
    baseBean.cityWeatherTemp = weather.observeWeather?.temp?.let { temp ->
      val unit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
      weatherDataUnit.unitConvert(
        1,
        unit,
        temp.toDouble()
      ).toInt().toString()
    } ?: ""
    baseBean.cityWeatherTempUnit = "°"
    baseBean.cityWeatherType = weather.observeWeather?.weatherDesc ?: ""

    // Chooses which icon table backs mBitmaps: one table when OOS and quick-card mode are both on,
    // the default dark table otherwise.
    val parserUtil = ObjectConstructInjector.constructTimeDivisionParserUtil()
    if (WeatherCardUtils.isOOS() && WeatherCardUtils.isQuickCard().get()) {
      parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK)
    } else {
      parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_DEFAULT)
    }
    // Reads the period stored above, so a missing today forecast means the day/night decision uses
    // whatever period the bean already held.
    val dayTime = Period.getDayTime(baseBean.period)
    // A missing weather code falls back to CARD_DEFAULT_WEATHER_CODE; a present code is corrected
    // for day or night.
    baseBean.cityWeatherTypeCode = weather.observeWeather?.weatherCode?.let {
      WeatherTypeUtils.getLocalCorrectWeatherType(it, dayTime)
    } ?: CARD_DEFAULT_WEATHER_CODE

    // The code is used as a direct index into the icon table; a non-positive code gets resource id
    // 0 and a debug log.
    baseBean.cityWeatherTypeResId = if (baseBean.cityWeatherTypeCode > 0) {
      parserUtil.mBitmaps[baseBean.cityWeatherTypeCode]
    } else {
      DebugLog.d(
        TAG,
        "type is not valid. [${baseBean.cityWeatherTypeCode}]"
      )
      0
    }

    val context = WeatherApplication.getAppContext()
    baseBean.showLottieIcon = CardUtils.showLottieIcon(context)

    // All background and tag colours are skipped when the observation has no weather code, leaving
    // the bean's defaults in place.
    weather.observeWeather?.weatherCode?.also { weatherCode ->
      val cardBg = CardBackgroundDrawable.getTypeColor(weatherCode)
      // Cleared before any colour is read, so the start and end colours come from the weather type
      // rather than the theme.
      cardBg.isUseThemeColor = false
      baseBean.apply {
        backgroundStartColor = cardBg.getStartColor(period, isNightMode).first
        backgroundEndColor = cardBg.getEndColor(period, isNightMode).first
        // Must run before tagBackgroundColor, because it writes unusualWeatherCode, which the tag
        // colour mapping reads on the next line.
        set16BackgroundColorsAndOffset(weather, todayWeather, baseBean, cardBg)
        tagBackgroundColor = DynamicCardBackgroundColor.getMappingColor(
          cityWeatherTypeCode, period,
          unusualWeatherCode,
        )
        // The third argument selects the 16-UI screen type mapping when that UI is in use.
        backgroundResCode = WeatherTypeUtils.getWeatherScreenType(
          weatherCode,
          false, CardUtils.use16UI(WeatherApplication.getAppContext())
        )
        DebugLog.d(
          TAG, "bindCardBasicWeatherInfo baseBean tagBackgroundColor:" +
            "${baseBean.tagBackgroundColor} baseBean.cityWeatherTypeCode:" +
            "${baseBean.cityWeatherTypeCode} period: $dayTime ${baseBean.period}"
        )
      }
    }

    DebugLog.ds(TAG, "baseBean = $baseBean")
  }

  /**
   * Computes the multi-stop background colours, their offsets and the unusual-weather code, but
   * only when the 16 UI is enabled. Otherwise it returns before touching the bean, and
   * unusualWeatherCode keeps its previous value.
   */
  @VisibleForTesting
  fun set16BackgroundColorsAndOffset(
    weather: AttendFullWeather,
    todayWeather: DailyForecastWeather?,
    baseBean: WeatherBasicCardBean,
    weatherTypeCardBg: CardBackgroundDrawable.WeatherCardColor
  ) {
    var cardBg = weatherTypeCardBg
    // On older UIs nothing below runs, including the unusual-weather lookup.
    if (!CardUtils.use16UI(WeatherApplication.getAppContext())) return
    val weather13Type = WeatherTypeUtils.getWeatherScreenType(
      weather.observeWeather?.weatherCode ?: 0, false, true
    )
    // The expiry depends on the period and on the sun times; a missing forecast passes 0 for both,
    // and an unparsable bean time zone passes 8.0.
    val expireTime = UnusualWeatherUtils.getExpireTime(
      weatherType = weather.observeWeather?.weatherCode ?: 0,
      period = baseBean.period,
      timeZone = baseBean.timeZone.toFloatOrNull() ?: 8.0f,
      sunriseTime = todayWeather?.sunriseTime ?: 0,
      sunsetTime = todayWeather?.sunSetTime ?: 0
    )
    // A city with no country code is treated as "CN" (case-insensitive), so air quality counts
    // unless another country is explicitly given.
    val supportUnusualWeather = UnusualWeatherUtils.supportUnusualWeather(
      cityKey = weather.attendCity?.locationKey ?: "",
      humidity = weather.observeWeather?.humidity ?: 0,
      airQuality = weather.airQuality?.pm25 ?: 0,
      windPower = weather.observeWeather?.windPower ?: 0,
      expireTime = expireTime,
      hasAirQuality = "CN".equals(weather.attendCity?.countryCode ?: "CN", true)
    )
    // For these four screen types the passed colour scheme is replaced by PartlyCloudy unless the
    // device opts into its own partly-cloudy handling.
    if ((weather13Type == 4
        || weather13Type == 21
        || weather13Type == 57
        || weather13Type == 58)) {
      if (!CardUtils.usePartlyCloudy(WeatherApplication.getAppContext())) {
        cardBg = CardBackgroundDrawable.PartlyCloudy()
      }
    }

    // Set on whichever scheme survived the substitution above, since a fresh PartlyCloudy instance
    // would not carry the earlier setting.
    cardBg.isUseThemeColor = false
    baseBean.apply {
      unusualWeatherCode = supportUnusualWeather
      backgroundColorsOffset =
        cardBg.getColorsOffset(baseBean.period, supportUnusualWeather)
      backgroundColors = cardBg.getColors(
        baseBean.period,
        baseBean.isNightMode,
        supportUnusualWeather
      )
    }
    DebugLog.d(
      TAG, "set16BackgroundColorsAndOffset unusualWeather =" +
        "$supportUnusualWeather  ${baseBean.backgroundColors.toList()}" +
        "\n ${baseBean.backgroundColorsOffset.toList()}" + "   cardBg =$cardBg "
    )
  }

  /**
   * Same computation as set16BackgroundColorsAndOffset, but without the 16-UI check, so it always
   * writes the colours, offsets and unusual-weather code.
   */
  fun setBackgroundColorsAndOffset(
    weather: AttendFullWeather,
    todayWeather: DailyForecastWeather?,
    baseBean: WeatherBasicCardBean,
    weatherTypeCardBg: CardBackgroundDrawable.WeatherCardColor
  ) {
    var cardBg = weatherTypeCardBg
    val weather13Type = WeatherTypeUtils.getWeatherScreenType(
      weather.observeWeather?.weatherCode ?: 0, false, true
    )
    val expireTime = UnusualWeatherUtils.getExpireTime(
      weatherType = weather.observeWeather?.weatherCode ?: 0,
      period = baseBean.period,
      timeZone = baseBean.timeZone.toFloatOrNull() ?: 8.0f,
      sunriseTime = todayWeather?.sunriseTime ?: 0,
      sunsetTime = todayWeather?.sunSetTime ?: 0
    )
    val supportUnusualWeather = UnusualWeatherUtils.supportUnusualWeather(
      cityKey = weather.attendCity?.locationKey ?: "",
      humidity = weather.observeWeather?.humidity ?: 0,
      airQuality = weather.airQuality?.pm25 ?: 0,
      windPower = weather.observeWeather?.windPower ?: 0,
      expireTime = expireTime,
      hasAirQuality = "CN".equals(weather.attendCity?.countryCode ?: "CN", true)
    )
    if ((weather13Type == 4
        || weather13Type == 21
        || weather13Type == 57
        || weather13Type == 58)) {
      if (!CardUtils.usePartlyCloudy(WeatherApplication.getAppContext())) {
        cardBg = CardBackgroundDrawable.PartlyCloudy()
      }
    }

    cardBg.isUseThemeColor = false
    baseBean.apply {
      unusualWeatherCode = supportUnusualWeather
      backgroundColorsOffset =
        cardBg.getColorsOffset(baseBean.period, supportUnusualWeather)
      backgroundColors = cardBg.getColors(
        baseBean.period,
        baseBean.isNightMode,
        supportUnusualWeather
      )
    }
    DebugLog.d(
      TAG, "set16BackgroundColorsAndOffset unusualWeather =" +
        "$supportUnusualWeather  ${baseBean.backgroundColors.toList()}" +
        "\n ${baseBean.backgroundColorsOffset.toList()}" + "   cardBg =$cardBg "
    )
  }

  /**
   * Entry point for one card. It builds the bean for the card type derived from widgetCode, then
   * either hands it to the preview callback or pushes it to the card. The warning text is read
   * once and shared by the branches that show it.
   */
  override suspend fun bindAndPushWeatherData(
    context: Context,
    widgetCode: String,
    weather: AttendFullWeather,
    isCallSettingPreview: Boolean,
    postSettingPreviewData: suspend (WeatherBaseCardBean) -> Unit
  ) {
    // An empty string means no alert; hasWeatherWarn is derived from it, not from the alert list.
    val weatherWarnDesc = getWarnDesc(weather)
    val hasWeatherWarn = weatherWarnDesc.isNotEmpty()
    val cardType = getCardType(widgetCode)
    // Branches are tested in order, so a type accepted by isMiniCard never reaches the small,
    // middle or big checks.
    val cardBean: WeatherBaseCardBean = when {
      CardUtils.isMiniCard(cardType) -> {
        // The size type is set before binding so the bean carries it from the start.
        val miniBean = WeatherRpkMiniPreviewCardBean().apply {
          this.cardSizeType = 5
        }
        bindCarBaseInfo(miniBean)
        bindCardBasicWeatherInfo(weather, miniBean)
        miniBean
      }

      CardUtils.isSmallCard(cardType) -> {
        WeatherSmallCardBean().apply {
          bindCarBaseInfo(this)
          bindCardBasicWeatherInfo(weather, this)
          hasCityWarn = hasWeatherWarn
          cityWeatherWarn = weatherWarnDesc
        }
      }

      // Hour parsing reads isNightMode, period and time zone from the bean, so it must follow the
      // two base bind calls.
      CardUtils.isMiddleCard(cardType) -> {
        WeatherMiddleCardBean().apply {
          bindCarBaseInfo(this)
          bindCardBasicWeatherInfo(weather, this)
          handleCardHourWeatherInfo(weather, this)
        }
      }

      // The day list uses cardBean.timeZone, which the earlier calls have already set from the
      // city.
      CardUtils.isBigCard(cardType) -> {
        WeatherBigCardBean().apply {
          bindCarBaseInfo(this)
          bindCardBasicWeatherInfo(weather, this)
          handleCardHourWeatherInfo(weather, this)
          handleBigCardDayWeatherInfo(weather, this)
        }
      }

      // This bean is filled by handleDragonflyCardWeatherInfo, which runs the basic bind itself.
      cardType == 777770015 -> {
        WeatherDragonflyCardBean().apply {
          bindCarBaseInfo(this)
          handleDragonflyCardWeatherInfo(weather, this)
        }
      }

      // The life advice defaults to the info of the life index with id 101, or an empty string.
      // Weather codes 45, 48, 49, 18 and 50 replace it with a fixed string resource.
      cardType == 222220089 -> {
        val pair = getRainFallInfo(weather)
        val lifeIndexes = weather.lifeIndexes?.find { it.lifeId == 101 }
        var weatherWindDesc = lifeIndexes?.info ?: ""
        weather.observeWeather?.weatherCode?.let {
          when (it) {
            45, 48, 49 -> {
              weatherWindDesc =
                context.getString(R.string.weather_seedling_exception_dust_type_des)
            }

            18 -> {
              weatherWindDesc =
                context.getString(R.string.weather_seedling_exception_hail_type_des)
            }

            50 -> {
              weatherWindDesc =
                context.getString(R.string.weather_seedling_exception_smog_type_des)
            }
          }
        }
        WeatherSeedlingTwo2TwoCardBean(
          hasWarn = hasWeatherWarn,
          warnDesc = weatherWarnDesc,
          lifeAdvice = weatherWindDesc,
          hasRainfall = pair.first,
          hasRainfallDes = pair.second,
        ).apply {
          bindCarBaseInfo(this)
          bindCardBasicWeatherInfo(weather, this)
        }
      }

      // Like the branch above but without life advice; both share getRainFallInfo for the rainfall
      // flag and text.
      cardType == 222220088 -> {
        val pair = getRainFallInfo(weather)
        WeatherSeedlingOne2TwoCardBean(
          hasWarn = hasWeatherWarn,
          warnDesc = weatherWarnDesc,
          hasRainfall = pair.first,
          hasRainfallDes = pair.second,
        ).apply {
          DebugLog.ds(TAG, "cardBean = $this")
          bindCarBaseInfo(this)
          bindCardBasicWeatherInfo(weather, this)
        }
      }

      else -> {
        // Unknown card types get an empty base bean, which is still pushed or previewed without
        // any binding.
        WeatherBaseCardBean()
      }
    }

    // Preview requests never reach the card host; the caller receives the bean through the
    // callback instead.
    if (isCallSettingPreview) {
      postSettingPreviewData.invoke(cardBean)
    } else {
      pushWeatherDataToCard(context, cardBean, widgetCode)
    }
  }

  /**
   * Returns a flag and a notice text for short-term rain or snow. The pair is (true, notice) only
   * when the descId is in the listed set, the notice is non-empty and the UI language is
   * Simplified Chinese. Otherwise, including when shortRain is null, it returns (false, "").
   */
  suspend fun getRainFallInfo(
    weather: AttendFullWeather,
    city: CityInfoLocal = CityInfoLocal()
  ): Pair<Boolean, String> {
    //添加降雨有关描述
    var hasRainfallWarn = false
    var hasRainfallDes = ""
    weather.shortRain?.apply {
      val isRainSnowWarn = when {
        descId in arrayOf(7, 8, 9, 14, 15, 16, 100, 101) -> {
          true
        }

        else -> {
          DebugLog.d(
            TAG, "no rain or snow message"
          )
          false
        }
      }

      //如果存在雨雪预警，则显示
      if (isRainSnowWarn && notice.isNullOrEmpty().not()
        && LanguageCodeUtils.isSimplifiedChineseLanguage()
      ) {
        // The null check above guarantees a non-empty notice here; the elvis fallback only
        // satisfies the nullable type.
        hasRainfallWarn = true
        hasRainfallDes = notice ?: ""
        DebugLog.d(TAG, "hasRainfallWarn = $hasRainfallWarn, hasRainfallDes = $hasRainfallDes")
      }
    }
    return Pair(hasRainfallWarn, hasRainfallDes)
  }

  /**
   * Builds one inner bean per city, each bound exactly as a single-city dragonfly card, then wraps
   * them in one multi-city bean and pushes that bean. An empty list still pushes a bean with an
   * empty dataList.
   */
  override suspend fun bindAndPushAllCityWeatherData(
    context: Context,
    widgetCode: String,
    weathers: List<AttendFullWeather>
  ) {
    val cardBean = WeatherDragonflyMultiCardBean()

    val cityItems = ArrayList<WeatherDragonflyCardBean>()
    for (attendFullWeather in weathers) {
      WeatherDragonflyCardBean().apply {
        bindCarBaseInfo(this)
        handleDragonflyCardWeatherInfo(attendFullWeather, this)
      }.also {
        cityItems.add(it)
      }
    }
    DebugLog.d(TAG, "bindAndPushAllCityWeatherData:${cityItems.size}")
    // The outer bean gets its own base info, separate from the per-city items.
    bindCarBaseInfo(cardBean)
    cardBean.dataList = cityItems
    pushWeatherDataToCard(context, cardBean, widgetCode)
  }

  /**
   * 推送数据到小组件
   */
  override fun <M : BaseCardBean> pushWeatherDataToCard(
    context: Context,
    bean: M,
    widgetCode: String
  ) {
    // The push happens inside the callback, once the clock-plugin flag has been obtained from the
    // setting service.
    DebugLog.d(TAG, "pushWeatherDataToCard widgetCode $widgetCode")
    RemoteSettingUtils.getClockWeatherWidgetEnableFromService(context) {
      pushWeatherDataToCardLocal(context, bean, widgetCode, it)
    }
  }

  /**
   * Stamps the widget code, background-location permission and refresh-item visibility onto the
   * bean, then posts the data pack that matches cardSizeType. A bean whose class does not match
   * its size type is only logged, and size types outside 0 to 5 post nothing.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun <M : BaseCardBean> pushWeatherDataToCardLocal(
    context: Context,
    bean: M,
    widgetCode: String,
    exitsClockPlugin: Boolean
  ) {
    DebugLog.d(
      true,
      TAG,
      "pushWeatherDataToCardLocal exitsClockPlugin " +
        "$exitsClockPlugin widgetCode $widgetCode"
    )
    // Set here so every data pack built below carries the target widget code.
    bean.widgetCode = widgetCode
    bean.hasBackgroundLocation =
      (context).isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    // The refresh item is shown only when no clock plugin exists.
    bean.needShowRefreshItem = !exitsClockPlugin
    val cardBean = ObjectConstructInjector.constructCardCityStorageManager(context).getCard(widgetCode)
    // With a stored card config, the location flag stays true only if the card displays city type
    // 1 and the bean was already a location city. Without a stored config, the flag is left as
    // bound.
    if (cardBean != null && bean is WeatherBaseCardBean) {
      bean.isLocationCity = (
        (cardBean.displayCityType == 1) && bean.isLocationCity
        )
    }
    when (bean.cardSizeType) {
      0 -> {
        if (bean is WeatherSmallCardBean) {
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherSmallCardDataPack(bean),
            widgetCode
          )
        } else {
          DebugLog.e(
            TAG,
            "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} but bean is not WeatherSmallCardBean"
          )
        }
      }

      1 -> {
        if (bean is WeatherMiddleCardBean) {
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherMiddleCardDataPack(bean),
            widgetCode
          )
        } else {
          DebugLog.e(
            TAG,
            "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} " +
              "but bean is not WeatherMiddleCardBean"
          )
        }
      }

      2 -> {
        if (bean is WeatherBigCardBean) {
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherBigCardDataPack(bean),
            widgetCode
          )
        } else {
          DebugLog.e(
            TAG,
            "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} but bean is not WeatherBigCardBean"
          )
        }
      }

      // Both single-city and multi-city dragonfly beans share size type 3 and are made
      // non-clickable before posting.
      3 -> {
        if (bean is WeatherDragonflyCardBean) {
          bean.canCardClickable = false
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherDragonflyCardDataPack(bean),
            widgetCode
          )
        } else if (bean is WeatherDragonflyMultiCardBean) {
          DebugLog.d(
            TAG, "pushWeatherDataToCard " +
              (bean as WeatherDragonflyMultiCardBean).dataList.size
          )
          bean.canCardClickable = false
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherDragonflyMultiCardDataPack(bean),
            widgetCode
          )
        } else {
          DebugLog.e(
            TAG,
            "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} but bean is not WeatherBigCardDataPack"
          )
        }
      }

      4 -> {
        if (bean is WeatherSeedlingTwo2TwoCardBean) {
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherSeedlingTwo2TwoCardDataPack(bean),
            widgetCode
          )
        } else {
          DebugLog.e(
            TAG,
            "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} but bean is not CARD_SIZE_TYPE_SEEDLING_TWO2TWO"
          )
        }
      }

      5 -> {
        if (bean is WeatherSeedlingOne2TwoCardBean) {
          CardWidgetAction.postUpdateCommand(
            context,
            ObjectConstructInjector.constructWeatherSeedlingOne2TwoCardDataPack(bean),
            widgetCode
          )
        } else {
          DebugLog.e(
            TAG,
            "pushWeatherDataToCard cardSizeType is ${bean.cardSizeType} but bean is not CARD_SIZE_TYPE_SEEDLING_ONE2TWO"
          )
        }
      }
    }
    // Runs after every push attempt, including mismatched or unknown size types.
    OplusFreezeManager.cancelFrozenDelay(context)
  }

  /**
   * Thin pass-through to the privacy statement check.
   */
  fun isSinglePrivacyAgreed(): Boolean {
    return PrivacyStatement.isSinglePrivacyAgreed()
  }

  /**
   * 解析小时天气信息
   *
   * @param weather 天气数据，以及其他相关信息，比如空气质量，日气象指数等
   * @param cardBean 用于存放数据
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun handleCardHourWeatherInfo(
    weather: AttendFullWeather,
    cardBean: WeatherMiddleCardBean
  ) {
    // Written before parsing so the time zone used below and by later steps matches the city; a
    // city without a time zone gets "8.0".
    cardBean.timeZone = weather.attendCity?.timeZone ?: "8.0"
    val parserUtil = ObjectConstructInjector.constructTimeDivisionParserUtil()
    // The OOS table for light backgrounds takes priority, and it depends on the period and night
    // mode that the basic bind set earlier.
    if (WeatherCardUtils.getUseOOSUi() && WeatherCardUtils.isLightCardBackground(
        cardBean.isNightMode,
        cardBean.period
      )
    ) {
      parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_OOS)
    } else if (WeatherCardUtils.isOOS() && WeatherCardUtils.isQuickCard().get()) {
      parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK)
    } else {
      parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_DEFAULT)
    }
    // The current time is taken in the city's zone so the wrapper selects hours relative to the
    // city's clock, not the device's.
    val timeZone = getCityTimezone(cardBean.timeZone)
    val currentCityTime = LocalDateUtils.getTimeMillonWithTimeZone(timeZone)
    DebugLog.d(
      TAG,
      "handleMiddleCardHourWeatherInfo timeZone ${cardBean.timeZone} " +
        "currentCityTime $currentCityTime"
    )
    val weatherWrapper =
      ObjectConstructInjector.constructWeatherDatabaseHelper()
        .fullWeatherConvertWeatherWrapper(currentCityTime, timeZone, weather)

    // The number of hours requested comes from the bean itself, so each card subclass controls how
    // many entries it gets.
    val hours = parserUtil.parseHourWeather(weatherWrapper, cardBean.hourDataSize())

    cardBean.hourWeather = hours.map {
      WeatherMiddleCardBean.CardHourWeather().apply {
        hourWeatherTypeResId = it.hourWeatherTypeResId
        hour = it.hourDesc
        hourTime = it.hourTime
        hourWeatherTypeCode = it.hourWeatherTypeCode
        hourTemp = it.hourTemp
      }
    }.toMutableList()
  }

  /**
   * Fills up to five daily entries from the forecast, keeping today and days whose timestamp is
   * later than now. For example, forecasts for yesterday, today and the next five days give today
   * plus four following days; yesterday is dropped and the last day is logged as skipped.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun handleBigCardDayWeatherInfo(
    weather: AttendFullWeather,
    cardBean: WeatherBigCardBean
  ) {
    val timeZone = getCityTimezone(cardBean.timeZone)
    val currentTime = LocalDateUtils.getTimeMillonWithTimeZone(timeZone)
    DebugLog.ds(
      TAG,
      "handleBigCardDayWeatherInfo parse city ${weather.attendCity?.cityName} " +
        "key ${weather.attendCity?.locationKey} Timezone $timeZone currentTime $currentTime"
    )

    val hours = ArrayList<WeatherBigCardBean.CardDayWeather>()
    // Uses the shared database helper's wrapper to turn raw daily forecasts into per-day wrappers
    // in the city's time zone; a null forecast list yields no entries.
    val weatherWrapper =
      WeatherDatabaseHelper.getInstance().weatherDataWrapper.weatherWrapper()

    val dailyForecastWrapper =
      weatherWrapper.futuresWeatherToWeatherWrapper(weather.dailyForecastWeathers ?: emptyList(), timeZone)
    var dayDataSize = 0
    dailyForecastWrapper.forEach { wrapper ->
      val isToday = LocalDateUtils.isTodayInTimezone(wrapper.date, timeZone)
      // Compares against the device clock in UTC milliseconds, so any past day that is not today
      // is excluded.
      val isNextDay = (System.currentTimeMillis() < wrapper.date)
      DebugLog.d(
        TAG, "handleBigCardDayWeatherInfo time ${wrapper.date} isToday $isToday isNextDay $isNextDay"
      )
      if (isToday || isNextDay) {
        // 上限控制，先写死
        if (dayDataSize < 5) {
          hours.add(
            WeatherBigCardBean.CardDayWeather().apply {
              dayTime = wrapper.date
              hasData = true
              monthAndDay =
                AccuDateUtils.getMonthAndDayBiasFormatWithSpaceAndTimezone(dayTime, timeZone)
              dayDesc = parseDayWeekTime(timeZone, dayTime)
              dayWeatherType = wrapper.dayWeather
              // Day and night temperatures are ordered the same way as the basic card, so reversed
              // source values still read low then high.
              val daymax = max(wrapper.dayTemplate, wrapper.nightTemplate)
              val dayMin = min(wrapper.dayTemplate, wrapper.nightTemplate)
              val heightTemp = daymax.toString()
              val lowTemp = dayMin.toString()

              // Right-to-left locales other than Arabic or Farsi get the left-to-right embedding
              // prefix after numeral conversion, keeping "low° / high°" in order.
              dayMaxMinTemp = if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                "$lowTemp\u00B0 / $heightTemp\u00B0".let {
                  "\u202A${LocalUtils.convertNumberToLocal(it)}"
                }
              } else {
                "$lowTemp\u00B0 / $heightTemp\u00B0".let {
                  LocalUtils.convertNumberToLocal(it)
                }
              }
              // A day weather id of 0 is treated as missing and mapped through
              // CARD_DEFAULT_WEATHER_CODE.
              dayWeatherTypeCode =
                if (wrapper.dayWeatherId == 0) {
                  WeatherTypeUtils.getWeatherScreenType(CARD_DEFAULT_WEATHER_CODE)
                } else {
                  WeatherTypeUtils.getWeatherScreenType(wrapper.dayWeatherId)
                }
              dayWeatherTypeResId = wrapper.getDayWeatherTypeIcon(true, true)
              DebugLog.d(TAG, "handleBigCardDayWeatherInfo pares bean $this")
            }
          )
          dayDataSize += 1
        } else {
          DebugLog.d(
            TAG, "dailyForecast parse size $dayDataSize skip return"
          )
        }
      }
    }
    cardBean.dayWeather = hours.toMutableList()
  }

  /**
   * Binds one dragonfly card: base weather, hourly list, date label, warning, air quality and
   * effect data. The effect step comes last because it reads cityWeatherTypeCode from the basic
   * bind.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun handleDragonflyCardWeatherInfo(
    weather: AttendFullWeather,
    cardBean: WeatherDragonflyCardBean
  ) {
    bindCardBasicWeatherInfo(weather, cardBean)
    handleCardHourWeatherInfo(weather, cardBean)
    // A missing observation date becomes 0, which makes parseDayWeekTime return its default text.
    cardBean.date = weather.observeWeather?.todayDate ?: 0L
    // todayFormat false gives the weekday name directly, never "today" or "tomorrow".
    cardBean.dateDesc =
      parseDayWeekTime(
        getCityTimezone(cardBean.timeZone), cardBean.date,
        todayFormat = false
      )
    val warDesc = getWarnDesc(weather)
    cardBean.hasWarn = warDesc.isNotEmpty()
    cardBean.warnDesc = warDesc

    val airQuality = weather.airQuality
    val description = airQuality?.indexLevel ?: ""
    val index = airQuality?.index ?: 0
    // Air quality is shown only when the level text is non-empty, not the literal "null" and the
    // index is positive. For example, level "Good" with index 42 gives the title string followed
    // by "Good 42".
    if (description.isNotEmpty() && !"null".equals(description, true) && index > 0) {
      val airDesc =
        WeatherApplication.getAppContext().getString(R.string.air_quality_title)
      cardBean.airQualityDesc = "${airDesc}${description} $index"
    }

    cardBean.isAuthorityRequired = false

    bindWeatherEffectInfo(cardBean, weather)
  }

  /**
   * [函数说明] 获取预警信息
   */
  @VisibleForTesting
  fun getWarnDesc(weather: AttendFullWeather): String {
    // Returns the first alert's description, or an empty string when there are no alerts or the
    // first has no description.
    return (weather.alertSummaries?.takeIf { it.isNotEmpty() }?.get(0)?.description) ?: ""
  }

  /**
   * 绑定本地空数据
   */
  override fun bindNullBigCardData(
    bean: WeatherBigCardBean
  ) {
    // Fills the big card with five placeholder days starting today in the system time zone. Only
    // the date and day labels are set, so hasData keeps its default.
    val currentTimeZone = LocalDateUtils.getSystemTimeZone()
    val currentTime = System.currentTimeMillis()
    val hours = ArrayList<WeatherBigCardBean.CardDayWeather>()
    for (i in 0 until 5) {
      // Each step adds 86,400,000 ms; the L suffix makes the product a Long.
      val time = currentTime + i * 24 * 60 * 60 * 1000L
      val day: WeatherBigCardBean.CardDayWeather = WeatherBigCardBean.CardDayWeather().apply {
        monthAndDay =
          AccuDateUtils.getMonthAndDayBiasFormatWithSpaceAndTimezone(time, currentTimeZone)
        dayDesc = parseDayWeekTime(currentTimeZone, time)
      }
      hours.add(day)
    }
    bean.dayWeather = hours.toMutableList()
  }

  /**
   * 解析日期为今天、昨天、明天或星期
   *
   * @param timeZone 时区
   * @param time 时间戳
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun parseDayWeekTime(
    timeZone: Float,
    time: Long,
    defaultValue: String = "--\u00B0",
    todayFormat: Boolean = true
  ): String {
    // Non-positive timestamps, such as the 0 used for a missing date, return the default text.
    if (time <= 0) {
      return defaultValue
    }

    val context = WeatherApplication.getAppContext()
    if (context == null) {
      DebugLog.d(TAG, "parseDayWeekTime appContext is null")
      return defaultValue
    }
    // The weekday path skips the today, yesterday and tomorrow comparison entirely.
    if (!todayFormat) {
      return LocalDateUtils.getWeekString(context, time, timeZone)
    }
    var desc = defaultValue
    // Days are matched by comparing month-and-day strings in the given zone, with yesterday and
    // tomorrow taken 24 hours either side of now. 24 * 60 * 60 * 1000 is 86,400,000, which fits in
    // an Int.
    val weatherTime = AccuDateUtils.getMonthAndDaySpecWithTimezone(time, timeZone)
    val today = AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis(), timeZone)
    val yesterday =
      AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis() - 24 * 60 * 60 * 1000, timeZone)
    val tomorrow =
      AccuDateUtils.getMonthAndDaySpecWithTimezone(System.currentTimeMillis() + 24 * 60 * 60 * 1000, timeZone)
    desc = if (weatherTime == today) {
      context.getString(R.string.today)
    } else if (weatherTime == yesterday) {
      context.getString(R.string.yesterday)
    } else if (weatherTime == tomorrow) {
      context.getString(R.string.tomorrow)
    } else {
      LocalDateUtils.getWeekString(context, time, timeZone) ?: defaultValue
    }
    return desc
  }

  /**
   *  【小组件】特效卡片需要的公共数据
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun bindWeatherEffectInfo(cardBean: WeatherDragonflyCardBean, weather: AttendFullWeather) {
    // hasEffectInfo and the sun times are set only when the record has a city. The sun times are
    // stored as minutes into the day in the city's zone, and only when today's forecast is found.
    weather.attendCity?.run {
      cardBean.weatherEffectInfo.hasEffectInfo = true
      val currentTimeZone = WeatherCardUtils.getCityTimezone(timeZone ?: "8.0")
      val currentTime = weather.observeWeather?.todayDate ?: -1
      WeatherDataUtils.getTodayForecastWeather(
        currentTime, weather.dailyForecastWeathers, timeZone
      )?.apply {
        cardBean.weatherEffectInfo.sunriseTime = WeatherCardUtils.getMinutesInDay(
          Calendar.getInstance(), this.sunriseTime ?: 0, currentTimeZone
        )
        cardBean.weatherEffectInfo.sunsetTime = WeatherCardUtils.getMinutesInDay(
          Calendar.getInstance(), this.sunSetTime ?: 0, currentTimeZone
        )
      }
    }
    // Wind power is bucketed: 0 to 3 gives 1, 4 to 6 gives 2, any other value gives 3. For
    // example, power 5 gives 2, and a missing value also gives 3.
    cardBean.weatherEffectInfo.windLevel = weather.observeWeather?.windPower?.toInt()?.let {
      when (it) {
        0, 1, 2, 3 -> 1
        4, 5, 6 -> 2
        else -> 3
      }
    } ?: 3

    // A missing PM2.5 value is stored as 0.
    cardBean.weatherEffectInfo.pmValue = weather.airQuality?.pm25?.toInt() ?: 0

    // A missing wind degree falls back to direction 1.
    cardBean.weatherEffectInfo.windDirection =
      weather.observeWeather?.windDegree?.toInt()?.let { WeatherDataUtils.getWindDirection(it) }
        ?: 1

    // For these two weather type codes one of three variants is picked at random (0, 1 or 2), so
    // repeated binds of the same data can differ.
    if (cardBean.cityWeatherTypeCode == 4 ||
      cardBean.cityWeatherTypeCode == 21
    ) {
      cardBean.weatherEffectInfo.sunsetType = Random.nextInt(0, 3)
    }
  }

  /**
   * CARD_DEFAULT_WEATHER_CODE stands in whenever the observation or a daily forecast lacks a
   * usable weather code.
   */
  companion object {
    const val TAG = "WeatherCardDataBindHandle"

    // 卡片默认天气值
    const val CARD_DEFAULT_WEATHER_CODE = 58

    const val PARAM_RAINFALL = "1,2"
  }
}
