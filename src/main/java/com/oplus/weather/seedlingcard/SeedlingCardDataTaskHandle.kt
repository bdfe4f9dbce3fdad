/*
 * Loads weather for seedling cards and hands it to the injected ISeedlingCardDataBindHandle,
 * choosing a location-city path or a destination-city path from the card's seedlingCardData.
 * postUpdateWeatherTask routes on the IO dispatcher, resolves a city into the CardCityBean, then
 * either triggers card location or calls cardDataProvider, which refreshes over the network only
 * when the data is stale or the locale changed. Every branch ends in prePostNewWeatherData or
 * postNullDataToCard, and each writes the mutated bean back through SeedlingCardCityStorageManager
 * by widgetCode. Destination cities found by coordinates are cached in shared preferences for the
 * local-only postCacheWeatherData path.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.CardLocationUtils
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.datasource.LocationDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.WeatherDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The type Seedling card data task handle.
 */
class SeedlingCardDataTaskHandle(private val dataBind: ISeedlingCardDataBindHandle) :
    ISeedlingCardDataTaskHandle {

    companion object {
        const val TAG = "SeedlingCardDataTaskHandle"
    }

    /**
     * Built on first use and shared by getTaskScope callers and the internal launches below; the
     * SupervisorJob keeps one failing child from cancelling the scope or its other children.
     */
    private val scope by lazy {
        CoroutineScope(SupervisorJob())
    }

    override fun getTaskScope(): CoroutineScope {
        return scope
    }

    /**
     * Built on first use; supplies the visible location city, the attended-city count and
     * registration of destination cities.
     */
    val attendCityService by lazy {
        AttendCityService()
    }

    val weatherDataService by lazy {
        ObjectConstructInjector.constructWeatherInfoService()
    }

    /**
     * Push path for a resolved bean: offline it pushes whatever is stored for bean.cityCode.
     * Online it asks weatherDataService for new data only when the update record is stale or the
     * locale changed, and pushes stored data on every outcome. On success the key comes from the
     * response's locationKey, not from bean.cityCode, so a server-side key replaces the card's
     * key. A null cityCode is passed on as an empty string.
     */
    override suspend fun cardDataProvider(
        context: Context,
        bean: CardCityBean,
        widgetCode: String,
        isNeedLocation: Boolean
    ) {
        if (!NetworkUtil.isNetworkAvailable()) {
            DebugLog.e(TAG, "call cardDataProvider,but not Network.")
            prePostNewWeatherData(context, bean.cityCode?:"", widgetCode, bean)
            return
        }
        DebugLog.i(TAG, "cardDataProvider widgetCode$widgetCode  ${bean.languageCode} ${LanguageCodeUtils.getLocale()}")
        // Compares the locale saved with the bean against the current one; a locale switch forces
        // a fetch even when the update time is within the ten-second window.
        val languageChanged = (bean.languageCode != LanguageCodeUtils.getLocale())
        if (checkNeedUpdateWeather(bean.cityCode?:"") || languageChanged) {
            DebugLog.i(TAG, "check need update card weather info")
            weatherDataService.getSeedlingCardWeatherInfo(bean.cityCode?:"", isNeedLocation, {
                DebugLog.d(TAG, "getSeedlingCardWeatherInfo Http is successData,widgetCode$widgetCode ${it.locationCity}")
                prePostNewWeatherData(context, it.locationKey?:"", widgetCode, bean)
            }, {
                DebugLog.d(
                    TAG,
                    "getSeedlingCardWeatherInfo Http  is failData,widgetCode$widgetCode  cityCode  =${bean.cityCode}  ${it.errorCode}"
                )
                prePostNewWeatherData(context, bean.cityCode?:"", widgetCode, bean)
            })
        } else {
            // Fresh data: skips the network and pushes the stored record.
            DebugLog.i(TAG, "card weather info cache is not invalid. widgetCode$widgetCode")
            prePostNewWeatherData(context, bean.cityCode?:"", widgetCode, bean)
        }
    }

    /**
     * A city counts as stale once ten seconds have passed since its last recorded update; a
     * missing record falls back to a default WeatherExpireTime instead of a stored timestamp.
     */
    fun checkNeedUpdateWeather(cityKey: String): Boolean {
        val expire = WeatherExpireTimeUtils.getWeatherUpdateInfo(cityKey) ?: WeatherExpireTimeUtils.WeatherExpireTime()
        DebugLog.d(TAG, "${expire.lastCityUpdateTime + (10 * 1000)}   ${System.currentTimeMillis()} ")
        // Strict comparison: with lastCityUpdateTime 1,000,000 the limit is 1,010,000, so now =
        // 1,010,000 gives false and now = 1,010,001 gives true.
        return expire.lastCityUpdateTime + (10 * 1000) < System.currentTimeMillis()
    }

    /**
     * Fills the bean from the visible location city only when it passes checkNotVirtualCity, marks
     * it as a location display with displayCode 0 and persists it. On false the bean is left
     * unchanged.
     */
    fun findLocationCityInfo(context: Context, widgetCode: String, bean: CardCityBean): Boolean {
        val locationCity = attendCityService.queryVisibilityLocationCity()
        if (null != locationCity && checkNotVirtualCity(locationCity)) {
            bean.cityCode = locationCity.locationKey ?: ""
            bean.languageCode = LanguageCodeUtils.getLocale()
            bean.cityName = locationCity.cityName ?: ""
            bean.displayCityType = 1
            bean.displayCode = 0
            SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
            DebugLog.ds(TAG, "findLocationCityInfo current cache. widgetCode $widgetCode  cityName ${locationCity.cityName}")
        } else {
            DebugLog.d(TAG, "findLocationCityInfo, is not location city Info. widgetCode $widgetCode")
            return false
        }
        return true
    }

    @Suppress("SameParameterValue")
    fun findOtherCityInfo(context: Context, widgetCode: String, bean: CardCityBean): Boolean {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        // Defaults -1, -99 and -189 are the same fallbacks saveDestinationCityInfo writes.
        val cacheCityKey = SharedPreferenceManager.sharedPreferences.getString("last_other_city_info", "-1") as String

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val cacheLatitude = SharedPreferenceManager.sharedPreferences.getFloat("last_other_city_latitude", -99f)
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val cacheLongitude = SharedPreferenceManager.sharedPreferences.getFloat("last_other_city_longitude", -189f)


        if (cacheLatitude != bean.seedlingCardData?.latitude?.toFloat()) {
            return false
        }

        if (cacheLongitude != bean.seedlingCardData?.longitude?.toFloat()) {
            return false
        }

        DebugLog.d(TAG, "findOtherCityInfo, widgetCode $widgetCode, cacheCityKey =${cacheCityKey}")
        bean.cityCode = cacheCityKey
        return true
    }

    /** 查询天气数据. */
    fun getWeatherDataByLocationKey(
        context: Context,
        locationKey: String,
        widgetCode: String,
        bean: CardCityBean
    ): AttendFullWeather? {
        // Location cards read the full-weather record; all other cards read the
        // destination-weather record for the same key.
        val weather = if (bean.seedlingCardData?.seedlingIsLocationCard == true) {
            ObjectConstructInjector.constructWeatherDatabaseHelper()
                .queryFullWeatherByLocationKey(locationKey)
        } else {
            ObjectConstructInjector.constructWeatherDatabaseHelper().queryDestinationWeatherByLocationKey(locationKey)
        }
        if (weather == null) {
            DebugLog.ds(TAG, "weather is null")
            return null
        }
        // Rejects records lacking current observation, daily forecasts or a forecast for the
        // card's date.
        if (!checkWeatherData(weather, bean)) {
            DebugLog.ds(TAG, "getWeatherDataByLocationKey key is $locationKey widgetCode is $widgetCode, check fail data")
            return null
        }
        DebugLog.ds(TAG, "getWeatherDataByLocationKey Key is $locationKey widgetCode is $widgetCode")
        // Copies the stored city into the bean and persists it, but does not push;
        // postCacheWeatherData binds and pushes the returned record itself.
        bean.cardCode = widgetCode
        weather.attendCity?.let {
            // displayCityType is only set, never reset here, so a non-location city keeps any
            // earlier displayCityType.
            if (it.locationCity) {
                bean.displayCityType = 1
                bean.isLocationCity = true
            } else {
                bean.isLocationCity = false
            }
        }
        bean.hasData = true
        bean.cityCode = weather.attendCity?.locationKey ?: ""
        bean.languageCode = LanguageCodeUtils.getLocale()
        bean.cityName = weather.attendCity?.cityName ?: ""
        bean.displayCode = 0
        SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
        return weather
    }

    /**
     * Pushes an empty placeholder so the card shows its no-data state, then persists the bean with
     * displayCode 1. Seedling widgets get a BaseSeedlingCardBean sized from the service id and
     * have their city code and name cleared. Other cards get a WeatherSeedlingBean sized from the
     * widgetCode with night mode filled in.
     */
    override fun postNullDataToCard(context: Context, widgetCode: String, cardCityBean: CardCityBean) {
        val seedlingServiceId = cardCityBean.seedlingCardData?.seedlingCardServiceId
        DebugLog.d(TAG, "pushNullDataToCard widgetCode $widgetCode seedlingServiceId $seedlingServiceId no city data,Execute the null data process")
        if (WeatherSeedlingCardUtils.isSeedlingWidget(seedlingServiceId)) {
            DebugLog.d(TAG, "postNullDataToCard is widget")
            cardCityBean.displayCode = 1
            val baseBackupBean = WeatherSeedlingCardUtils.getSeedlingCardSizeType(seedlingServiceId).let {
                BaseSeedlingCardBean().apply {
                    this.cardSizeType = it
                    this.displayCode = 1
                }
            }
            cardCityBean.cityCode = ""
            cardCityBean.cityName = ""
            dataBind.pushWeatherDataToCard(context, cardCityBean, baseBackupBean, widgetCode)
        } else {
            val baseBackupBean = WeatherSeedlingBean().apply {
                this.cardSizeType = widgetCode.getCardType()
                // Without an application context the night-mode check uses the context passed in.
                this.nightMode = if (WeatherApplication.getAppContext() == null) {
                    DebugLog.d(TAG, "weatherApplication  context is null ")
                    LocalUtils.isNightMode(context)
                } else {
                    LocalUtils.isNightMode()
                }
                this.displayCode = 1
            }
            cardCityBean.displayCode = 1
            dataBind.pushWeatherDataToCard(context, cardCityBean, baseBackupBean, widgetCode)
        }
        SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, cardCityBean)
    }

    /**
     * Entry point for an update: location cards and seedling widgets take the location-city path
     * with needUpdate; every other card takes the destination path, which ignores needUpdate.
     */
    override suspend fun postUpdateWeatherTask(
        context: Context,
        widgetCode: String,
        bean: CardCityBean,
        needUpdate: Boolean
    ) {
        DebugLog.d(TAG, "postUpdateWeatherTask widgetCode $widgetCode seedlingCardServiceId: ${bean.seedlingCardData?.seedlingCardServiceId}")
        withContext(Dispatchers.IO) {
            DebugLog.d(TAG, "postUpdateWeatherTask isLocationCity ${bean.isLocationCity}")
            if (bean.seedlingCardData?.seedlingIsLocationCard == true  ||
                WeatherSeedlingCardUtils.isSeedlingWidget(bean.seedlingCardData?.seedlingCardServiceId)
            ) {
                postLocationCityWeatherTask(context, bean, widgetCode, needUpdate)
            } else {
                postOtherCityWeatherTask(context, bean, widgetCode)
            }
        }
    }

    /**
     * Destination-card path. A card without a city code is resolved from its coordinates, which
     * needs the network; offline it gets null data at once. A known code is registered as an
     * attended city when missing from the database, and its update record is dropped so the next
     * freshness check cannot rely on a stored timestamp.
     */
    private suspend fun postOtherCityWeatherTask(
        context: Context,
        bean: CardCityBean,
        widgetCode: String
    ) {
        DebugLog.ds(TAG, "postOtherCityWeatherTask, widgetCode$widgetCode bean.cityCode =${bean.cityCode} cityName=${bean.cityName}")
        if (bean.cityCode.isNullOrEmpty()) {
            if (!NetworkUtil.isNetworkAvailable()) {
                DebugLog.d(TAG, "postOtherCityWeatherTask network is unavailable, postNullData")
                postNullDataToCard(context, widgetCode, bean)
                return
            }
            // Runs in the shared scope and returns at once; findCityInfo pushes either weather or
            // null data later.
            scope.launch(Dispatchers.IO) {
                findCityInfo(context, bean, widgetCode)
            }
            return
        }
        val cityBean = WeatherDatabaseHelper.getInstance().queryCityByLocationKey(bean.cityCode)
        DebugLog.ds(TAG, "postOtherCityWeatherTask widgetCode$widgetCode bean.locationCity =${cityBean?.locationKey} cityName=${cityBean?.cityName}")
        if (cityBean == null) {
            val cityInfoBean = CityInfoBean()
            cityInfoBean.locationKey = bean.cityCode
            cityInfoBean.cityName = bean.cityName
            attendCityService.addAttendCity(cityInfoBean, 3, false)
            bean.cityCode?.let {
                WeatherExpireTimeUtils.removeWeatherUpdateInfo(it)
            }
        }
        // Continues with the default for isNeedLocation from the interface declaration.
        cardDataProvider(context, bean, widgetCode)
    }

    /**
     * True only when location is enabled, location is available and background location is
     * granted. The statistics event is sent whenever background access is granted, even if the
     * other checks then return false.
     */
    fun processLocationEnable(context: Context): Boolean {
        val isBackgroundLocationGranted = ObjectConstructInjector.isBackgroundLocationGranted(context)
        DebugLog.d(TAG, "postUpdateWeatherTask isGranted Background Location $isBackgroundLocationGranted")
        if (isBackgroundLocationGranted) {
            StatisticsUtils.sendLocationAllTheTime()
        }
        if (!ObjectConstructInjector.isLocationEnable(context) || !ObjectConstructInjector.isLocationAvailable(context)
            || !isBackgroundLocationGranted
        ) {
            return false
        }
        return true
    }

    /**
     * Location-card path. processGetLocationCityInfo first rewrites the bean and reports whether a
     * location flow is possible. Card location is triggered only when that flow exists, an update
     * is requested and permission holds; otherwise the stored data goes through cardDataProvider,
     * whose exceptions are logged here rather than propagated.
     */
    private suspend fun postLocationCityWeatherTask(
        context: Context,
        bean: CardCityBean,
        widgetCode: String,
        needUpdate: Boolean
    ) {
        // check location city
        val cardLocationCity = processGetLocationCityInfo(bean, context, widgetCode)
        DebugLog.d(TAG, "postUpdateWeatherTask widgetCode $widgetCode check location first cardLocationCity $cardLocationCity widgetCode$widgetCode")

        val locationPermission = processLocationEnable(context)
        // displayCode 1 comes from processGetLocationCityInfo (virtual location city, or no cities
        // at all). With no permission the null state is pushed, and execution still continues to
        // the branch below.
        if (bean.displayCode == 1 && !locationPermission) {
            DebugLog.d(TAG, "postLocationCityWeatherTask displayCode is null and not locationPermission")
            postNullDataToCard(context, widgetCode, bean)
        }
        DebugLog.d(TAG, "postUpdateWeatherTask widgetCode $widgetCode  cardLocationCity $cardLocationCity " +
                "needLocation $needUpdate locationPermission $locationPermission")

        if (cardLocationCity && needUpdate &&  locationPermission) {
            // should trigger location
            CardLocationUtils.triggerCardLocation(context, widgetCode, null, this)
        } else {
            try {
                cardDataProvider(context, bean, widgetCode)
            } catch (e: Exception) {
                DebugLog.e(TAG, "postUpdateWeatherTask error e:${e.message}")
            }
        }
    }

    /**
     * Resolves a destination city from the card's coordinates through LocationDataSource. Results
     * arrive in callbacks, so each launches into the shared scope to run the suspend calls. A
     * found key is saved and then pushed. An empty key or a failure pushes null data, and a 204
     * failure code also sends a card-deletion event.
     */
    private fun findCityInfo(
        context: Context,
        bean: CardCityBean,
        widgetCode: String
    ) {
        val longitude = bean.seedlingCardData?.longitude
        val latitude = bean.seedlingCardData?.latitude
        DebugLog.ds(TAG,"findCityInfo widgetCode $widgetCode longitude =" + longitude + " latitude=" + latitude)
        if (latitude != null && longitude != null) {
            val dataSource = LocationDataSource()
            dataSource.then {
                DebugLog.ds(TAG,"findCityInfo widgetCode $widgetCode success cityBean ${it.cityName}  ${it.locationKey}")
                scope.launch(Dispatchers.IO) {
                    if (it.locationKey.isNullOrEmpty()) {
                        postNullDataToCard(context, widgetCode, bean)
                    } else {
                        saveDestinationCityInfo(context, widgetCode,  it, bean)
                        cardDataProvider(context, bean, widgetCode)
                        StatisticsSeedlingUtils.statisticsSeedlingDestinationCityInfoCard("latitude =$latitude " +
                                " longitude =$longitude " +
                                " locationKey =${it.locationKey} " +
                                " cityName =${it.cityName}")
                    }
                }
            }.onFail {
                scope.launch(Dispatchers.IO) {
                    DebugLog.d(TAG, "findCityInfo widgetCode $widgetCode fail  ${it.errorCode}")
                    if (it.errorCode == 204) {
                        WeatherSeedlingCardUtils.sendDeleteSeedlingCard("city_info_null")
                    }
                    postNullDataToCard(context, widgetCode, bean)
                }
            }
            // Callbacks are registered before this call starts the request.
            dataSource.getLocationCityInfo(longitude, latitude)
        } else {
            // post null data
            WeatherSeedlingCardUtils.sendDeleteSeedlingCard("destination_info_null")
            postNullDataToCard(context, widgetCode, bean)
        }
    }

    /**
     * Registers the resolved city, copies it into the bean and caches the coordinates and key that
     * findOtherCityInfo later matches against. Missing coordinates are stored as -99 and -189, the
     * same defaults that reader uses. The bean is then persisted for the widget.
     */
    private suspend fun saveDestinationCityInfo(
        context: Context,
        widgetCode: String,
        cityBean: CityInfoBean,
        bean: CardCityBean
    ) {
        DebugLog.ds(TAG, "saveDestinationCityInfo, widgetCode $widgetCode " +
                "locationKey =${cityBean.locationKey}  cityName =${cityBean.cityName}")
        attendCityService.addAttendCity(cityBean, 3, false)
        bean.cityCode = cityBean.locationKey
        bean.cityName = cityBean.cityName
        bean.languageCode = LanguageCodeUtils.getLocale()
        // Закэшированная информация о определении местоположения
        val latitudeValue = bean.seedlingCardData?.latitude?.toFloat()?:-99f // Широта
        SharedPreferenceManager.putValue(context, "last_other_city_latitude", latitudeValue)
        val longitudeValue = bean.seedlingCardData?.longitude?.toFloat()?:-189f // долгота
        SharedPreferenceManager.putValue(context, "last_other_city_longitude", longitudeValue)
        SharedPreferenceManager.putValue(context, "last_other_city_info", bean.cityCode?:"-1")
        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            .updateCard(widgetCode, bean)
    }

    /**
     * Local-only refresh with no network call: it picks the city source by card kind, then loads,
     * validates, binds and pushes the stored record. Location cards and seedling widgets use the
     * location city; other cards use the cached destination. Returns false when no city matches or
     * the record fails validation, and pushes nothing in that case.
     */
    override fun postCacheWeatherData(
        context: Context,
        widgetCode: String,
        bean: CardCityBean
    ): Boolean {
        //查询天气数据，推送到卡片
        DebugLog.d(TAG, "sendCacheWeatherData widgetCode $widgetCode  " +
                "locationCard =${bean.seedlingCardData?.seedlingIsLocationCard}")
        val cityFound = if (bean.seedlingCardData?.seedlingIsLocationCard == true) {
            findLocationCityInfo(context, widgetCode, bean)
        } else {
            if (!WeatherSeedlingCardUtils.isSeedlingWidget(bean.seedlingCardData?.seedlingCardServiceId)) {
                findOtherCityInfo(context, widgetCode, bean)
            } else {
                findLocationCityInfo(context, widgetCode, bean)
            }
        }
        if (cityFound) {
            val weather = getWeatherDataByLocationKey(context, bean.cityCode ?: "", widgetCode, bean)
            if (weather != null) {
                val baseCard = dataBind.bindCacheWeatherData(context, widgetCode, weather, bean)
                dataBind.pushWeatherDataToCard(context, bean, baseCard, widgetCode)
                DebugLog.d(TAG, "sendCacheWeatherData success $widgetCode")
                return true
            }
        }

        DebugLog.d(TAG, "sendCacheWeatherData fail. reason local is no weather data $widgetCode")
        return false
    }

    /**
     * Decides the location card's city and display state and returns whether a location flow may
     * go on. A real location city fills the bean and returns true. A virtual one sets displayCode
     * 1 and still returns true. With no location city the result is false, unless no cities are
     * attended at all; then it is whether the privacy agreement was accepted, and displayCode
     * becomes 1.
     */
    fun processGetLocationCityInfo(bean: CardCityBean, context: Context, widgetCode: String): Boolean {
        var isExistLocationCity = false
        val locationCity = attendCityService.queryVisibilityLocationCity()
        if (null != locationCity) {
            isExistLocationCity = true
            if (checkNotVirtualCity(locationCity)) {
                bean.cityCode = locationCity.locationKey ?: ""
                bean.languageCode = LanguageCodeUtils.getLocale()
                bean.cityName = locationCity.cityName ?: ""
                bean.displayCityType = 1
                bean.displayCode = 0
                SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
            } else {
                DebugLog.e(TAG, "widgetCode $widgetCode new add card,location city is virtual city,display exception status.")
                bean.displayCode = 1
            }
        } else {
            DebugLog.d(TAG, "widgetCode $widgetCode new add card,but not found location city.")
            bean.displayCityType = 1
            if (attendCityService.queryAttendCityCount() == 0) {
                DebugLog.d(TAG, "widgetCode $widgetCode,new add card,not found location city and not found attend city ,show error.")
                // 检查用户是否同意了服务协议政策
                isExistLocationCity = ObjectConstructInjector.isSinglePrivacyAgreed()
                bean.displayCode = 1
            }
        }
        return isExistLocationCity
    }

    /**
     * Сравните, является ли город, для которого в данный момент создается сеянец, виртуальным городом. Условие оценки: широта или долгота используют значение по умолчанию, либо locationKey равен null.
     * @param city AttendCity
     * @return Boolean True, это не виртуальный город. в противном случае это виртуальный город False
     */
    fun checkNotVirtualCity(city: AttendCity): Boolean {
        // Exact equality on the default pair: latitude 39.9 with longitude -189.0 counts as
        // virtual, as does any city with a null locationKey.
        if (city.latitude != -99.0 && city.longitude != -189.0 && city.locationKey != null) {
            return  true
        }
        return false
    }

    /**
     * Pushes stored weather for the key, or the null placeholder when nothing valid is stored.
     */
    override suspend fun prePostNewWeatherData(context: Context, locationKey: String, widgetCode: String, bean: CardCityBean) {
        DebugLog.d(TAG, "prePostNewWeatherData widgetCode: $widgetCode")
        // 如果天气数据存在，则推送
        if (!postWeatherDataByLocationKey(context, locationKey, widgetCode, bean)) {
            DebugLog.d(TAG, "prePostNewWeatherData no city data,Execute the null data process  widgetCode $widgetCode")

            postNullDataToCard(context, widgetCode, bean)
        }
    }

    /**
     * Same lookup, validation and bean rewrite as getWeatherDataByLocationKey, but it also binds
     * and pushes through bindAndPushWeatherData and reports success as a Boolean.
     */
    suspend fun postWeatherDataByLocationKey(
        context: Context, locationKey: String,
        widgetCode: String,
        bean: CardCityBean
    ): Boolean {
        val weather = if (bean.seedlingCardData?.seedlingIsLocationCard == true) {
            ObjectConstructInjector.constructWeatherDatabaseHelper().queryFullWeatherByLocationKey(locationKey)
        } else {
            ObjectConstructInjector.constructWeatherDatabaseHelper().queryDestinationWeatherByLocationKey(locationKey)
        }
        if (weather == null) {
            return false
        }
        if (!checkWeatherData(weather, bean)) {
            DebugLog.ds(TAG, "postWeatherDataByLocationKey key is $locationKey widgetCode is $widgetCode, check fail data")
            return false
        }
        DebugLog.ds(TAG, "postWeatherDataByLocationKey Key is $locationKey widgetCode is $widgetCode")
        bean.cardCode = widgetCode
        weather.attendCity?.let {
            if (it.locationCity) {
                bean.displayCityType = 1
                bean.isLocationCity = true
            } else {
                bean.isLocationCity = false
            }
        }
        bean.hasData = true
        bean.cityCode = weather.attendCity?.locationKey ?: ""
        bean.languageCode = LanguageCodeUtils.getLocale()
        bean.cityName = weather.attendCity?.cityName ?: ""
        bean.displayCode = 0
        SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
        dataBind.bindAndPushWeatherData(context, widgetCode, weather, bean)
        return true
    }

    /**
     * Valid means observed weather, at least one daily forecast and a forecast for the chosen
     * date.
     */
    private fun checkWeatherData(weather: AttendFullWeather, bean: CardCityBean): Boolean {
        if (weather.observeWeather == null ||
            weather.dailyForecastWeathers.isNullOrEmpty()
        ) {
            DebugLog.ds(TAG, "checkWeatherData key is ${bean.cityCode} widgetCode ${bean.cardCode} , fail!")
            return false
        }
        val weatherDate = bean.seedlingCardData?.weatherDate ?: -1L
        DebugLog.ds(TAG, "checkWeatherData seedling data widgetCode ${bean.cardCode} weatherDate =$weatherDate" +
                "  ${bean.seedlingCardData?.seedlingIsLocationCard}")
        // Only an explicit false selects the card's weatherDate unconditionally, passing -1 when
        // it is absent. A location card, or a null seedlingCardData, uses weatherDate when
        // positive and otherwise the observation's todayDate. For example, weatherDate 0 on a
        // location card falls back to todayDate.
        val forecastWeather = if (bean.seedlingCardData?.seedlingIsLocationCard == false) {
            getForecastWeather(weather, weatherDate)
        } else {
            if (weatherDate > 0) {
                getForecastWeather(weather, weatherDate)
            } else {
                getForecastWeather(weather, weather.observeWeather?.todayDate)
            }
        }
        DebugLog.d(TAG, "checkWeatherData widgetCode ${bean.cardCode} todayDate =${weather.observeWeather?.todayDate}")
        if (forecastWeather == null) {
            DebugLog.d(TAG, "widgetCode =${bean.cardCode}, forecastWeather is null")
            return false
        }
        return true
    }

    /**
     * Looks up the day's forecast in the city's own time zone; a null attendCity yields null, and
     * a null date is passed as -1.
     */
    private fun getForecastWeather(weather: AttendFullWeather, weatherDate: Long?): DailyForecastWeather? {
        //查询当次天气
        val forecastWeather = weather.attendCity?.let {
            WeatherDataUtils.getTodayForecastWeather(
                    weatherDate ?: -1L,
                    weather.dailyForecastWeathers, it.timeZone)
        }
        DebugLog.d(TAG, "getForecastWeather $forecastWeather  weatherDate =$weatherDate")
        return forecastWeather
    }
}
