/*
 * Fetches weather for home-screen weather cards and pushes either bound weather data or a
 * placeholder empty card through the injected dataBind handle. postUpdateWeatherTask runs on the
 * IO dispatcher. It loads or creates the stored CardCityBean and decides, through processAddCard
 * and processSortCardCity, whether the card follows the location city. It then either triggers
 * card location or calls cardDataProvider. cardDataProvider uses stored data when there is no
 * network, or when the last update was within 10 seconds and the locale is unchanged; otherwise it
 * asks WeatherInfoService, whose success and failure callbacks both go on to
 * prePostNewWeatherData. prePostNewWeatherData chooses single-city or multi-city posting and falls
 * back to postNullDataToCard. The CardCityBean is changed along the way and saved through the card
 * storage manager after each push.
 */
package com.oplus.weather.quickcard.provider

import android.content.Context
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.isWeatherServiceBackgroudLocationGranted
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.CardLocationUtils
import com.oplus.weather.quickcard.CardUtils
import com.oplus.weather.quickcard.WeatherQuickCardWidgetProvider
import com.oplus.weather.quickcard.bean.WeatherBasicCardBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.bean.WeatherDragonflyCardBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingOne2TwoCardBean
import com.oplus.weather.quickcard.bean.WeatherSeedlingTwo2TwoCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean
import com.oplus.weather.quickcard.minicard.WeatherRpkMiniPreviewCardBean
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.service.sync.WeatherServiceContentObserver
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * Holds no per-card state of its own; all per-card state lives in the CardCityBean passed in,
 * which every path writes back to storage after pushing.
 */
class WeatherCardDataTaskHandle(
    val dataBind: IWeatherCardDataBindHandle
) : IWeatherCardDataTaskHandle {

    /** 卡片数据获取任务，独立协程作用域 */
    val scope: CoroutineScope by lazy {
        // The SupervisorJob keeps one failing card task from cancelling other tasks started in
        // this scope; no dispatcher is given, so launches without one use Dispatchers.Default.
        CoroutineScope(SupervisorJob())
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val attendCityService: AttendCityService by lazy {
        AttendCityService()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val weatherDataService: WeatherInfoService by lazy {
        ObjectConstructInjector.constructWeatherInfoService()
    }

    /**
     * 检查是否要刷新
     *
     * @param cityKey 城市Key
     * @return 检查结果
     */
    @VisibleForTesting
    fun checkNeedUpdateWeather(cityKey: String): Boolean {
        // 卡片请求频繁，上次更新10秒内直接使用缓存
        val weatherUpdateInfo: WeatherExpireTimeUtils.WeatherExpireTime =
            WeatherExpireTimeUtils.getWeatherUpdateInfo(cityKey) ?: WeatherExpireTimeUtils.WeatherExpireTime()
        // A refresh is needed only when the recorded update time is more than 10000 ms in the
        // past, e.g. last update at 50000 and now 60001 gives true, while now 60000 gives false.
        return weatherUpdateInfo.lastCityUpdateTime + 10000L < System.currentTimeMillis()
    }

    override fun getTaskScope(): CoroutineScope {
        return scope
    }

    /**
     * 检查是否为非虚拟城市
     *
     * @param city 城市
     * @return 检查结果
     */
    @VisibleForTesting
    fun checkNotVirtualCity(city: IAttendCity): Boolean {
        // A city counts as virtual if its latitude equals -99.0, its longitude equals -189.0, or
        // it has no locationKey; any one of the three is enough.
        return city.latitude != -99.0 && city.longitude != -189.0 && city.locationKey != null
    }

    /**
     *  获取卡片天气数据并推送到卡片。
     */
    override suspend fun cardDataProvider(
        context: Context,
        bean: CardCityBean,
        widgetCode: String,
        isLightData: Boolean
    ) {
        // Without a network no request is made, and whatever is stored for the card's city is
        // pushed; a null cityCode is passed on as an empty key.
        if (!NetworkUtil.isNetworkAvailable()) {
            DebugLog.e(
                TAG,
                "call cardDataProvider,but not Network."
            )
            prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean)
            return
        }
        DebugLog.i(
            TAG,
            "cardDataProvider " + bean.languageCode + " " + LanguageCodeUtils.getLocale() + " cityId: " + bean.cityId
        )
        // A locale that differs from the one the bean was filled with forces a refresh even inside
        // the 10-second window, and the flag is also passed to the request below.
        val languageChanged = bean.languageCode != LanguageCodeUtils.getLocale()
        // Example: an update 4 s ago with the same locale takes this cached branch; the same
        // update after a language switch goes on to a network refresh.
        if (!checkNeedUpdateWeather(bean.cityCode ?: "") && !languageChanged) {
            DebugLog.i(
                TAG,
                "card weather info cache is not invalid cityId: " + bean.cityId + "."
            )
            prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean)
            return
        }

        DebugLog.i(
            TAG,
            "check need update card weather info"
        )
        // A card with no data yet is first shown the stored weather, with interceptSendEmptyData
        // true, so a missing record does not flash the empty card while the request is running.
        if (!bean.hasData) {
            prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean, true)
        }
        weatherDataService.getCardWeatherInfo(
            bean.cityCode ?: "",
            isLightData,
            { city ->
                DebugLog.d(
                    TAG,
                    "card update weather success origin cityId: " + bean.cityId + " now cityId: " + city.id
                )
                // The server may return a different city record; the bean takes its id so the
                // cityId fallback in postWeatherDataByLocationKey finds it, and the push uses the
                // returned city's locationKey rather than the old cityCode.
                bean.cityId = city.id
                prePostNewWeatherData(context, city.locationKey ?: "", widgetCode, bean)
            },
            {
                DebugLog.d(
                    TAG,
                    "card update weather fail next use db weather data"
                )
                // On failure the stored data for the original cityCode is pushed, with the
                // empty-card fallback allowed.
                prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean)
            },
            languageChanged,
            false,
            WeatherCardUtils.isMultiCityCard(getCardType(widgetCode))
        )
    }

    /**
     * 更新卡片城市信息及天气数据
     */
    override suspend fun postUpdateWeatherTask(
        context: Context,
        widgetCode: String,
        needLocation: Boolean,
        scene: Int
    ) {
        DebugLog.d(
            TAG,
            "postUpdateWeatherTask widgetCode $widgetCode"
        )
        // Database, storage and city queries below all run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // A card missing from storage starts with displayCode 1, the same state
            // postNullDataToCard leaves behind.
            val cardCityBean =
                CardCityStorageManager.getInstance(context).getCard(widgetCode)
                    ?: CardCityBean().apply {
                        displayCode = 1
                    }

            // City association runs before the attended-city counts and lookups below, so they see
            // its result.
            if (WeatherServiceContentObserver.needUriObserverVersion()) {
                CityAssociationLogic().doCityAssociation(false, false, false, scene)
            }
            // True only for multi-city cards when at least one city is attended; it keeps sort and
            // new cards out of the error state in that case.
            val hasCityCheck =
                WeatherCardUtils.isMultiCityCard(getCardType(widgetCode))
                        && attendCityService.queryAttendCityCount() != 0

            DebugLog.d(
                TAG,
                "postUpdateWeatherTask, hasCityCheck:$hasCityCheck."
            )
            // Cards that already have data, or whose stored city is still attended, skip setup and
            // are not treated as location cards here; otherwise processAddCard fills the bean and
            // returns the flag.
            var cardLocationCity =
                if (cardCityBean.hasData || hasExitAttendCity(cardCityBean)) false else processAddCard(
                    cardCityBean,
                    context,
                    widgetCode,
                    hasCityCheck
                )
            // For displayCityType 1 the card follows the first attended city, so the flag is
            // recomputed and replaces what processAddCard returned.
            if (cardCityBean.displayCityType == 1) {
                cardLocationCity = processSortCardCity(
                    cardCityBean,
                    cardLocationCity,
                    hasCityCheck
                )
            }
            DebugLog.d(
                TAG,
                "postUpdateWeatherTask check location first cardLocationCity $cardLocationCity"
            )
            // A location card stays one only if location is enabled, available and granted in the
            // background; otherwise the flag drops to false.
            if (cardLocationCity) {
                cardLocationCity = processLocationEnable(context)
            }

            // Example: a new card with no cities sets displayCode 1 in processAddCard; if location
            // then turns out unusable, the flag is false and the empty card is pushed.
            if (cardCityBean.displayCode == 1 && !cardLocationCity) {
                postNullDataToCard(context, widgetCode, cardCityBean)
                return@withContext
            }

            // Seedling cards show only the location city, so without a visible one they get the
            // empty card.
            if (WeatherCardUtils.isSeedlingCard(getCardType(widgetCode)) && attendCityService.queryVisibilityLocationCity() == null
            ) {
                postNullDataToCard(context, widgetCode, cardCityBean)
                return@withContext
            }

            DebugLog.d(
                TAG,
                "postUpdateWeatherTask cardLocationCity $cardLocationCity needLocation $needLocation"
            )
            // A location card whose caller wants location gets a location request that reports
            // back to this handle; meanwhile a card without data is shown stored weather with the
            // empty fallback suppressed.
            if (cardLocationCity && needLocation) {
                CardLocationUtils.triggerCardLocation(
                    context,
                    widgetCode,
                    this@WeatherCardDataTaskHandle
                )
                if (!cardCityBean.hasData) {
                    prePostNewWeatherData(context, cardCityBean.cityCode ?: "", widgetCode, cardCityBean, true)
                }
            } else {
                try {
                    cardDataProvider(context, cardCityBean, widgetCode)
                    // After the refresh, service-side location is triggered only when a real
                    // location city exists, the app lacks background location and the weather
                    // service has it.
                    if (needLocation && hasNormalLocationCity() && !ObjectConstructInjector.isBackgroundLocationGranted(
                            context
                        ) && context.isWeatherServiceBackgroudLocationGranted()
                    ) {
                        LocationServiceHelper.triggerWeatherServiceLocation()
                    }
                } catch (e: Exception) {
                    DebugLog.e(
                        TAG, "postUpdateWeatherTask error e:" + e.message
                    )
                }
            }
        }
    }

    /**
     * True only when a visible location city exists and it is not virtual.
     */
    private fun hasNormalLocationCity(): Boolean {
        val city =
            attendCityService.queryVisibilityLocationCity()
        return city != null && checkNotVirtualCity(
            city
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun processLocationEnable(context: Context): Boolean {
        // The statistics event is sent whenever background location is granted, even if the
        // returned result is false because location is off or unavailable.
        val isGranted = ObjectConstructInjector.isBackgroundLocationGranted(
            context
        )
        DebugLog.d(
            TAG,
            "postUpdateWeatherTask isGranted Background Location $isGranted"
        )
        if (isGranted) {
            StatisticsUtils.sendLocationAllTheTime()
        }
        // All three conditions must hold for the card to keep being treated as a location card.
        return ObjectConstructInjector.isLocationEnable(context)
                && ObjectConstructInjector.isLocationAvailable(context)
                && isGranted
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun processSortCardCity(
        bean: CardCityBean,
        cardLocationCity: Boolean,
        hasCityCheck: Boolean
    ): Boolean {
        // The first attended city decides the city of a sort card; a city without a locationKey is
        // handled like no city.
        val attendCity = attendCityService.queryFirstAttendCity()
        var cardLocationCity1 = cardLocationCity
        if (attendCity != null && !TextUtils.isEmpty(attendCity.locationKey)) {
            // When the first city changed, lastUpdateTime is reset to 0 so the record for the new
            // city is not mistaken for fresh data.
            if (bean.cityCode != attendCity.locationKey) {
                bean.lastUpdateTime = 0L
            }
            bean.cityCode = attendCity.locationKey ?: ""
            bean.languageCode = LanguageCodeUtils.getLocale()
            bean.cityName = attendCity.cityName ?: ""
            bean.displayCode = 0
            bean.cityId = attendCity.id
            // Whether the card is a location card now follows the first city's own flag, replacing
            // the value passed in.
            cardLocationCity1 = attendCity.locationCity
            DebugLog.d(
                TAG,
                "processSortCardCity firstCity id: " + attendCity.id + " locationCity: " + attendCity.locationCity
            )
        } else {
            // With no usable city, agreeing to the single privacy terms makes the card a location
            // card so location can supply a city.
            if (ObjectConstructInjector.isSinglePrivacyAgreed()) {
                DebugLog.d(
                    TAG,
                    "processSortCardCity not city allow single privacy"
                )
                cardLocationCity1 = true
            }
            // Example: no first city, privacy agreed, no multi-city check gives a return of true
            // with displayCode 1; if location is then unusable, the empty card is pushed.
            if (!hasCityCheck) {
                DebugLog.d(
                    TAG,
                    "sort card,not found location and first city ,show error."
                )
                bean.displayCode = 1
            } else {
                bean.displayCode = 0
            }
        }
        return cardLocationCity1
    }

    /**
     * Sort cards always return false here, so a sort card without data always goes through
     * processAddCard.
     */
    private fun hasExitAttendCity(cardCityBean: CardCityBean): Boolean {
        if (cardCityBean.displayCityType == 1) {
            return false
        }
        val cityCode = cardCityBean.cityCode
        // Any other card keeps its stored city only while a city with the same locationKey is
        // still attended.
        if (cityCode != null && attendCityService.getAttendCityByLocationKey(cityCode) != null) {
            DebugLog.d(
                TAG,
                "hasExitAttendCity is true"
            )
            return true
        }
        DebugLog.d(
            TAG,
            "hasExitAttendCity is false"
        )
        return false
    }

    /**
     *  新添加的卡片：使用定位城市初始化卡片城市信息，返回是否按定位卡片处理
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun processAddCard(
        bean: CardCityBean,
        context: Context,
        widgetCode: String,
        hasCityCheck: Boolean
    ): Boolean {
        // Three outcomes: a real location city fills and saves the bean, a virtual one only sets
        // displayCode, and no location city turns the card into a sort card.
        var cardLocationCity: Boolean
        val locationCity =
            attendCityService.queryVisibilityLocationCity()
        // Whenever a visible location city exists, real or virtual, the result is true, so
        // postUpdateWeatherTask goes on to check location access.
        if (locationCity != null) {
            if (checkNotVirtualCity(locationCity)) {
                bean.cityCode = locationCity.locationKey ?: ""
                bean.languageCode = LanguageCodeUtils.getLocale()
                bean.cityName = locationCity.cityName ?: ""
                bean.displayCityType = 1
                bean.displayCode = 0
                bean.cityId = locationCity.id
                // Only the real-location case saves the bean here; the other cases are saved later
                // by a push or by postNullDataToCard.
                ObjectConstructInjector.constructCardCityStorageManager(context)
                    .updateCard(widgetCode, bean)
                DebugLog.d(
                    TAG,
                    "processAddCard locationCity id: " + locationCity.id
                )
            } else {
                DebugLog.e(
                    TAG,
                    "new add card,location city is virtual city,display exception status."
                )
                // A virtual location city shows the error state unless this is a multi-city card
                // that has attended cities.
                if (!hasCityCheck) {
                    bean.displayCode = 1
                } else {
                    bean.displayCode = 0
                }
            }
            cardLocationCity = true
        } else {
            DebugLog.d(
                TAG,
                "new add card,but not found location city."
            )
            // Without a location city the card becomes a sort card, so later runs take
            // processSortCardCity.
            bean.displayCityType = 1
            // Example: with 3 attended cities the result is false and displayCode is left as it
            // was; with none, the result equals the privacy agreement and displayCode becomes 1.
            cardLocationCity = attendCityService.queryAttendCityCount() == 0
            if (cardLocationCity) {
                DebugLog.d(
                    TAG,
                    "new add card,not found location city and not found attend city ,show error."
                )
                cardLocationCity = ObjectConstructInjector.isSinglePrivacyAgreed()
                bean.displayCode = 1
            }
        }
        return cardLocationCity
    }

    /** 按卡片类型推送天气数据，推送失败且未拦截时推送空数据 */
    override suspend fun prePostNewWeatherData(
        context: Context,
        locationKey: String,
        widgetCode: String,
        bean: CardCityBean,
        interceptSendEmptyData: Boolean
    ) {
        DebugLog.d(
            TAG,
            "prePostNewWeatherData:" + getCardType(widgetCode) + ", interceptSendEmptyData: " + interceptSendEmptyData
        )
        // Multi-city cards post every city's weather; all other cards post one city found by
        // locationKey.
        val postSuccess: Boolean = if (!WeatherCardUtils.isMultiCityCard(
                getCardType(widgetCode)
            )
        ) {
            DebugLog.d(
                TAG,
                "prePostNewWeatherData other card cityId: " + bean.cityId
            )
            postWeatherDataByLocationKey(context, locationKey, widgetCode, bean)
        } else {
            DebugLog.d(
                TAG,
                "prePostNewWeatherData dragonfly card"
            )
            postAllCityWeatherData(context, widgetCode, bean)
        }
        DebugLog.d(
            TAG,
            "prePostNewWeatherData postSuccess : $postSuccess"
        )
        // interceptSendEmptyData only suppresses the empty-card fallback; a successful post is
        // unaffected.
        if (!postSuccess && !interceptSendEmptyData) {
            DebugLog.d(
                TAG,
                "prePostNewWeatherData no city data,Execute the null data process"
            )
            postNullDataToCard(context, widgetCode, bean)
        }
    }

    /**
     * 发送空数据到卡片。
     */
    override fun postNullDataToCard(
        context: Context,
        widgetCode: String,
        cardCityBean: CardCityBean
    ) {
        DebugLog.d(
            true,
            TAG,
            "pushNullDataToCard widgetCode $widgetCode no city data,Execute the null data process."
        )
        // The placeholder bean is chosen by card type, checking mini, small, middle and big first
        // and then exact type codes; any other type gets a small-card bean.
        val mCardType = getCardType(widgetCode)
        val cardBean: WeatherBasicCardBean =
                if (CardUtils.isMiniCard(mCardType)) {
                    WeatherRpkMiniPreviewCardBean()
                } else if (CardUtils.isSmallCard(mCardType)) {
                    WeatherSmallCardBean()
                } else if (CardUtils.isMiddleCard(mCardType)) {
                    WeatherMiddleCardBean()
                } else if (CardUtils.isBigCard(mCardType)) {
                    (WeatherBigCardBean().apply {
                        // Big cards also need their empty layout bound through dataBind before
                        // pushing.
                        dataBind.bindNullBigCardData(this)
                    })
                } else if (mCardType == 777770015) {
                    (ObjectConstructInjector.constructWeatherDragonflyCardBean().apply {
                        val permissionGranted = context.isLocationGranted()
                        val locationEnable = AutoLocationService.isLocationEnable(context)
                        val locationReady = permissionGranted && locationEnable
                        val singlePrivacyAgreed =
                            ObjectConstructInjector.isSinglePrivacyAgreed()
                        // Example: privacy agreed and permission granted but location switched off
                        // makes locationReady false, so isAuthorityRequired is true.
                        isAuthorityRequired = !singlePrivacyAgreed || !locationReady
                        DebugLog.d(
                            TAG,
                            "postNullDataToCard(isAuthorityRequired:" +
                                    "$isAuthorityRequired, isSinglePrivacyAgreed:" +
                                    "$singlePrivacyAgreed, permissionGranted:" +
                                    "$permissionGranted, locationEnable:" +
                                    "$locationEnable)"
                        )
                    })
                } else if (mCardType == 222220089) {
                    // Both seedling types also set displayCode 1 on the stored bean here, before
                    // the common reset below.
                    cardCityBean.displayCode = 1
                    WeatherSeedlingTwo2TwoCardBean()
                } else if (mCardType == 222220088) {
                    cardCityBean.displayCode = 1
                    WeatherSeedlingOne2TwoCardBean()
                } else {
                    WeatherSmallCardBean()
                }

        cardBean.engineVersion = WeatherQuickCardWidgetProvider.SMART_ENGINE_VERSION
        // Night mode is read from the passed context when the application context is unavailable.
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.d(
                TAG,
                "weatherApplication   context is null "
            )
            cardBean.isNightMode = LocalUtils.isNightMode(context)
        } else {
            cardBean.isNightMode = LocalUtils.isNightMode()
        }
        CardUtils.setUse16UINullBackground(
            context,
            cardBean
        )
        // Both UI branches use weather type code 1; only the 15 UI branch also sets background
        // code 1.
        if (CardUtils.use15UI(context)) {
            cardBean.backgroundResCode = 1
            cardBean.cityWeatherTypeCode = 1
        } else {
            cardBean.cityWeatherTypeCode = 1
        }
        cardBean.displayCode = 1
        dataBind.pushWeatherDataToCard(context, cardBean, widgetCode)
        // The stored bean is saved with displayCode 1 and cityId -1, so a later
        // postWeatherDataByLocationKey skips the cityId fallback for this card.
        cardCityBean.displayCode = 1
        cardCityBean.cityId = -1
        CardCityStorageManager.getInstance(context)
            .updateCard(widgetCode, cardCityBean)
    }

    /**
     *  推送根据locationKey存储的天气数据。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun postWeatherDataByLocationKey(
        context: Context,
        locationKey: String,
        widgetCode: String,
        bean: CardCityBean
    ): Boolean {
        // The weather is looked up in order by locationKey, then by cityId unless it is -1, then
        // the first city's weather for sort cards; the first hit wins.
        var weatherFull: AttendFullWeather? =
            ObjectConstructInjector.constructWeatherDatabaseHelper()
                .queryFullWeatherByLocationKey(locationKey)
        if (weatherFull == null && bean.cityId != -1) {
            weatherFull =
                ObjectConstructInjector.constructWeatherDatabaseHelper()
                    .queryFullWeatherByCity(bean.cityId)
            DebugLog.d(
                TAG,
                "postWeatherDataByLocationKey $widgetCode weather is null ,back up city id " + bean.cityId + " query exits: " + (weatherFull != null)
            )
        }
        if (weatherFull == null && bean.displayCityType == 1) {
            weatherFull =
                ObjectConstructInjector.constructWeatherDatabaseHelper().queryFirstCityWeather()
            DebugLog.d(
                TAG,
                "postWeatherDataByLocationKey $widgetCode sort card weather is null,back up first city query : " + weatherFull?.attendCity?.id
            )
        }
        if (weatherFull == null) {
            DebugLog.e(
                TAG,
                "postWeatherDataByLocationKey $widgetCode " + bean.cityId + " city final not found weather info."
            )
            return false
        }
        DebugLog.ds(
            TAG,
            "postWeatherDataByLocationKey Key is $locationKey widgetCode is $widgetCode"
        )
        // A cached entry without current conditions or daily forecasts is replaced by a fresh
        // database read by locationKey; the post fails if that read is null or has no daily
        // forecasts.
        if (weatherFull.observeWeather == null || weatherFull.dailyForecastWeathers.isNullOrEmpty()) {
            DebugLog.d(
                TAG,
                "postWeatherDataByLocationKey weather info is null in caches,so start query weather info in database"
            )
            val weatherFullDataBase: AttendFullWeather? =
                ObjectConstructInjector.constructWeatherDatabaseHelper()
                    .queryFullWeatherByLocationKeyFromDataBase(locationKey)
            if (weatherFullDataBase == null) {
                DebugLog.d(
                    TAG,
                    "postWeatherDataByLocationKey weather info is null in database"
                )
                return false
            }
            if (weatherFullDataBase.dailyForecastWeathers.isNullOrEmpty()) {
                DebugLog.d(
                    TAG,
                    "postWeatherDataByLocationKey weather info is null in database"
                )
                return false
            }
            DebugLog.ds(
                TAG,
                ("postWeatherDataByLocationKey weather.observeWeather:" + weatherFull.observeWeather +
                        " \n weather.dailyForecastWeathers:" + weatherFull.dailyForecastWeathers)
            )
            weatherFull = weatherFullDataBase
        }
        DebugLog.d(
            true,
            TAG,
            "postWeatherDataByLocationKey weather info is valid"
        )
        // From here the bean takes the identity of the city actually found, which may differ from
        // the requested locationKey after a fallback.
        bean.lastUpdateTime = System.currentTimeMillis()
        bean.cardCode = widgetCode
        if (weatherFull.attendCity != null) {
            // isLocationCity is true only for a sort card showing the location city; with no
            // attendCity it keeps its earlier value.
            bean.isLocationCity =
                weatherFull.attendCity?.locationCity == true && bean.displayCityType == 1
        }
        // Seedling cards refuse any non-location city before hasData is set, so the caller pushes
        // the empty card unless interception is on.
        if (!bean.isLocationCity && WeatherCardUtils.isSeedlingCard(getCardType(widgetCode))) {
            return false
        }
        bean.hasData = true
        bean.cityCode = weatherFull.attendCity?.locationKey ?: ""
        bean.languageCode = LanguageCodeUtils.getLocale()
        bean.cityName = weatherFull.attendCity?.cityName ?: ""
        bean.displayCode = 0
        bean.cityId = weatherFull.attendCity?.id ?: -1
        // The data is pushed first and then the updated bean is saved under the widget code.
        dataBind.bindAndPushWeatherData(context, widgetCode, weatherFull)
        ObjectConstructInjector.constructCardCityStorageManager(context)
            .updateCard(widgetCode, bean)
        return true
    }

    companion object {
        const val TAG = "WeatherCardDataTaskHandle"
    }

    /**
     * 获取多城市卡片所有城市的天气并推送
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun postAllCityWeatherData(
        context: Context,
        widgetCode: String,
        bean: CardCityBean
    ): Boolean {
        // The list is read right after queryFullWeathers returns, so only cities the callback has
        // delivered by then are counted; a null result leaves it empty.
        val weatherList: MutableList<AttendFullWeather> = ArrayList<AttendFullWeather>()
        ObjectConstructInjector.constructWeatherDatabaseHelper()
            .queryFullWeathers {
                if (it != null) {
                    weatherList.addAll(it)
                } else {
                    DebugLog.e(
                        TAG,
                        "postAllCityWeatherData: queryFullWeathers is null"
                    )
                }
            }
        DebugLog.d(
            TAG,
            "postAllCityWeatherData: " + weatherList.size
        )
        if (weatherList.isEmpty()) {
            return false
        }
        // The bean takes its city fields from the first entry even if that entry is filtered out
        // of the pushed list below.
        val weatherFull: AttendFullWeather = weatherList[0]

        bean.lastUpdateTime = System.currentTimeMillis()
        bean.cardCode = widgetCode
        if (weatherFull.attendCity != null) {
            bean.isLocationCity =
                weatherFull.attendCity?.locationCity == true && bean.displayCityType == 1
        }
        bean.hasData = true
        bean.cityCode = weatherFull.attendCity?.locationKey ?: ""
        bean.languageCode = LanguageCodeUtils.getLocale()
        bean.cityName = weatherFull.attendCity?.cityName ?: ""
        DebugLog.ds(
            TAG,
            "postAllCityWeatherData: ${weatherFull.attendCity?.cityName}"
        )

        // Cities without a current temperature or a locationKey are left out; if all are left out,
        // an empty list is still pushed and the result is true.
        val cityList: MutableList<AttendFullWeather> = mutableListOf<AttendFullWeather>()
        for (weatherInfo: AttendFullWeather in weatherList) {
            if (weatherInfo.observeWeather?.temp == null || weatherInfo.attendCity?.locationKey.isNullOrEmpty()) {
                continue
            }
            cityList.add(weatherInfo)
        }

        // The filtered list goes to dataBind, and the bean is saved afterwards under the widget
        // code.
        dataBind.bindAndPushAllCityWeatherData(context, widgetCode, cityList)

        ObjectConstructInjector.constructCardCityStorageManager(context)
            .updateCard(widgetCode, bean)
        return true
    }
}
