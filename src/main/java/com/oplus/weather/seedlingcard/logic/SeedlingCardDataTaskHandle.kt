/*
 * Picks the weather data each seedling card should show and hands the finished data to the
 * data-bind handle. postUpdateWeatherTask sends a card down the location path or the other-city
 * path. The location path writes the location city onto the CardCityBean and then either starts a
 * new location fix or calls cardDataProvider. cardDataProvider fetches from the network when the
 * cache is stale and always ends in prePostNewWeatherData, which reads stored weather through
 * postWeatherDataByLocationKey, checks it and binds it. When that fails, it retries, adds the
 * destination city, or sends a null-data bean. postCacheWeatherData serves a cached UI snapshot or
 * stored weather without network, and all paths share the per-widget retry map and the mutable
 * bean fields, which are saved through SeedlingCardCityStorageManager.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isWeatherServiceBackgroudLocationGranted
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardLocationUtils
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.quickcard.utils.WeatherInfoFromServiceApp
import com.oplus.weather.seedlingcard.SeedlingCardCityStorageManager
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.seedlingcard.bean.DestinationInfoBean
import com.oplus.weather.seedlingcard.bean.ISeedlingBeanFactory
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBean
import com.oplus.weather.seedlingcard.utils.DestinationCityStorageManager
import com.oplus.weather.seedlingcard.utils.SeedlingDestinationUtils
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.WeatherDataUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Every bean this handler produces goes to dataBind: raw weather through bindAndPushWeatherData,
 * and finished beans (null data or a parsed UI snapshot) through pushWeatherDataToCard.
 */
class SeedlingCardDataTaskHandle(
    @VisibleForTesting val dataBind: ISeedlingCardDataBindHandle
) : ISeedlingCardDataTaskHandle {

    companion object {
        const val TAG = "SeedlingCardDataTaskHandle"

        /**
         * Retry counter keyed by widget code and shared by all instances because it lives in the
         * companion. postUpdateWeatherTask resets an entry to 0 and prePostNewWeatherData
         * increments it, so this map is what stops the cycle of location re-runs for a card.
         */
        val cardSendRetryCount: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
        /**
         * With a limit of 3, stored counts 0, 1 and 2 each allow one more location pass. At count
         * 3, only the association-time rule can start another pass.
         */
        private const val MAX_CARD_RETRY_SEND_COUNT = 3
        /**
         * Milliseconds, compared against CityAssociationLogic.lastCityAssociationTime plus this
         * value. For example, an association 2000 ms ago still qualifies, but one 6000 ms ago does
         * not.
         */
        private const val LOCATION_CITY_RETRY_LAST_ASSOCIATION_MIN_INTERVAL = 5000
    }

    /**
     * Returned by getTaskScope and created on first use. SupervisorJob keeps one failing child
     * from cancelling its siblings, and all work runs on the IO dispatcher.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val attendCityService: AttendCityService by lazy {
        AttendCityService()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val weatherDataService: WeatherInfoService by lazy {
        WeatherInfoService()
    }

    /**
    [needLocation 是否需要定位获取天气数据]
     **/
    override suspend fun postUpdateWeatherTask(
        context: Context,
        widgetCode: String,
        cardCityBean: CardCityBean,
        needLocation: Boolean,
        scene: Int
    ) {
        DebugLog.d(TAG, "postUpdateWeatherTask widgetCode $widgetCode" +
                " seedlingCardServiceId: ${cardCityBean.seedlingCardData?.seedlingCardServiceId}")
        // Resetting here means every fresh update request starts the location retry budget from
        // zero for this widget.
        cardSendRetryCount[widgetCode] = 0
        withContext(Dispatchers.IO) {
            // The location path is taken when any one of the three flags is set. A bean left at
            // displayCode 1, for example by postNullDataToCard, also lands here whatever its card
            // type.
            if (cardCityBean.seedlingCardData?.seedlingIsLocationCard == true
                || cardCityBean.displayCode == 1
                || cardCityBean.isLocationCity
            ) {
                postLocationCityWeatherTask(
                    context,
                    cardCityBean,
                    widgetCode,
                    needLocation)
            } else {
                postOtherCityWeatherTask(context, cardCityBean, widgetCode)
            }
        }
    }

    @VisibleForTesting
    suspend fun postLocationCityWeatherTask(
        context: Context,
        bean: CardCityBean,
        widgetCode: String,
        needLocation: Boolean
    ) {
        // Writes the resolved location city (key, name, locale, displayCityType, displayCode) onto
        // the bean and saves it. Returns false only when no location city exists and either
        // attended cities exist or the privacy agreement has not been given.
        val cardLocationCity = processGetLocationCityInfo(bean, context, widgetCode)
        DebugLog.d(
            TAG,
            "postUpdateWeatherTask widgetCode $widgetCode check location first" +
                    " cardLocationCity $cardLocationCity widgetCode$widgetCode"
        )

        // True only if location is enabled, location is available, and background location is
        // granted. All three are required.
        val locationPermission = processLocationEnable(context)
        val canLocation = cardLocationCity && (locationPermission)

        // displayCode 1 comes either from the caller or from processGetLocationCityInfo, which
        // sets it when no city was found or the city is virtual. If location is unusable as well,
        // the card must not go on to a location fix or a refresh.
        if (bean.displayCode == 1 && !canLocation) {
            DebugLog.d(
                TAG,
                "postLocationCityWeatherTask cardId:" +
                        "${bean.seedlingCardData?.seedlingCardId}" +
                        " displayCode is null and not locationPermission, " +
                        "hasData =${bean.hasData}"
            )
            // A card that already shows data keeps it, but only once the privacy agreement is
            // given. Otherwise it falls through to the statistics record and the null bean.
            if (bean.hasData && ObjectConstructInjector.isSinglePrivacyAgreed()) {
                DebugLog.d(TAG, "hasData,but location is null")
                return
            }
            // Statistics record tagged 1, carrying the card id and the hasData flag.
            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(
                "1,${bean.seedlingCardData?.seedlingCardId}," + "${bean.hasData}"
            )
            postNullDataToCard(context, widgetCode, bean)
            return
        }
        DebugLog.d(
            TAG,
            "postUpdateWeatherTask widgetCode $widgetCode  cardLocationCity $cardLocationCity" +
                    " needLocation $needLocation locationPermission $locationPermission canLocation " +
                    canLocation
        )

        // A new location fix is started only when a real location city exists, the caller asked
        // for location, and all location checks pass. This handler is passed along with the
        // request. Every other case refreshes from the city already written onto the bean.
        if (cardLocationCity && needLocation && locationPermission) {
            CardLocationUtils.triggerCardLocation(context, widgetCode, null, this)
        } else {
            try {
                // The outer try covers cardDataProvider. If it throws, the background location
                // trigger below is skipped.
                cardDataProvider(context, bean, widgetCode)
                try {
                    // 执行后台定位逻辑，获取数据
                    if (needLocation && hasNormalLocationCity()) {
                        // Asks the weather service to locate only when a visible, non-virtual
                        // location city exists, this app lacks background location, and the
                        // weather service holds it. Exceptions here are caught by the inner try,
                        // so the refresh above still counts.
                        if (!ObjectConstructInjector.isBackgroundLocationGranted(context) &&
                            context.isWeatherServiceBackgroudLocationGranted()
                        ) {
                            DebugLog.d(
                                TAG,
                                "postLocationCityWeatherTask， " +
                                    "triggerWeatherServiceLocation()"
                            )
                            LocationServiceHelper.
                                triggerWeatherServiceLocation()
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.e(TAG, "postUpdateWeatherTask error e:${e.message}")
                }
            } catch (e: Exception) {
                DebugLog.e(TAG, "postUpdateWeatherTask error e:${e.message}")
            }
        }
    }

    /**
     * Has Normal Location City
     *
     * @return Boolean
     */
    private fun hasNormalLocationCity(): Boolean {
        // Looks only at the visible location city. Unlike processGetLocationCityInfo and
        // checkAndUpdateLocationCityInfo, there is no database fallback here.
        val cityInfo = attendCityService.queryVisibilityLocationCity()
        if (cityInfo != null && checkNotVirtualCity(cityInfo)) {
            return true
        }
        return false
    }

    @VisibleForTesting
    suspend fun postOtherCityWeatherTask(
        context: Context,
        bean: CardCityBean,
        widgetCode: String
    ) {
        withContext(Dispatchers.IO) {
            // When a destination record exists for the card's coordinates, checkOtherCityInfoExits
            // overwrites bean.cityCode with the stored key before this lookup.
            if (checkOtherCityInfoExits(context, widgetCode, bean)) {
                val result = postWeatherDataByLocationKey(
                    context, bean.cityCode ?: "", widgetCode, bean)
                if (!result) {
                    DebugLog.d(TAG, "not find city weather info.")
                    // prePostNewWeatherData repeats the stored-weather lookup and then applies the
                    // retry and null-data rules.
                    prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean)
                }
            } else {
                // With no destination record, the card's current city may first be added to the
                // attended list, so the following lookup can find it.
                handleDestinationInfo(widgetCode, bean)
                prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean)
            }
        }
    }
    /**
     * Tries to push stored weather for locationKey. On failure it takes one of four outcomes in
     * order: give up for expired route policies, re-run the location path for location cards, add
     * the destination city when isRetry is set, or send null data.
     */
    override suspend fun prePostNewWeatherData(
        context: Context,
        locationKey: String,
        widgetCode: String,
        bean: CardCityBean,
        isRetry: Boolean
    ) {
        DebugLog.d(TAG, "prePostNewWeatherData widgetCode: $widgetCode  $isRetry")
        val postSuccess = postWeatherDataByLocationKey(
            context, locationKey, widgetCode, bean, allowNetwork = true)
        if (postSuccess) {
            return
        }

        // Retry to check whether accurate weather data is obtained
        // (accurate weather data cannot be obtained if the policy's weatherDate is less than the
        // current time).
        DebugLog.d(
            TAG,
            "prePostNewWeatherData not postSuccess: " +
                    "$widgetCode policyName：${bean.seedlingCardData?.policyName} " +
                    "weatherDate: ${bean.seedlingCardData?.weatherDate}")
        // A missing weatherDate counts as -1, so for these three policies a card without a date
        // never retries. For example, a weatherDate one hour in the past also returns here.
        if (bean.seedlingCardData?.policyName == "24-0FOR_DESTINATION" ||
            bean.seedlingCardData?.policyName == "72-48FOR_DESTINATION" ||
            bean.seedlingCardData?.policyName == "CHECK_BEFORE_SLEEP"
        ) {
            // If it is a service related to routes and the weatherDate is expired,
            // do not attempt the retry policy
            if ((bean.seedlingCardData?.weatherDate ?: -1) < System.currentTimeMillis()) {
                DebugLog.d(TAG, "prePostNewWeatherData not postSuccess," +
                        "weatherDate is fail : ${bean.seedlingCardData?.weatherDate}" +
                        " skip retry.")
                return
            }
        }
        // A widget with no entry yet counts as 0 retries.
        val retryCount = cardSendRetryCount[widgetCode] ?: 0
        DebugLog.d(TAG, "prePostNewWeatherData not success widgetCode: $widgetCode  retryCount: $retryCount")

        // Location cards retry up to three times; after that, they retry once more
        // if the last city association happened less than 5 seconds ago.
        bean.seedlingCardData?.let {
            // Non-location cards, and beans without seedling data, skip both retry branches and go
            // straight to the isRetry check.
            if (it.seedlingIsLocationCard) {
                if (retryCount < MAX_CARD_RETRY_SEND_COUNT) {
                    // card retry
                    DebugLog.d(TAG,
                        "prePostNewWeatherData widgetCode: $widgetCode " +
                        "retry start ")
                    // The count is raised before the re-run because the re-run can come back here
                    // through cardDataProvider. Counts 0, 1 and 2 give three re-runs, and the
                    // fourth failure sees 3.
                    cardSendRetryCount[widgetCode] = retryCount + 1
                    // needLocation is false, so the re-run never starts a location fix and goes
                    // through cardDataProvider instead.
                    postLocationCityWeatherTask(
                        context,
                        bean,
                        widgetCode,
                        needLocation = false)
                    return
                } else if (CityAssociationLogic.lastCityAssociationTime +
                    LOCATION_CITY_RETRY_LAST_ASSOCIATION_MIN_INTERVAL > System.currentTimeMillis()
                ) {
                    // This branch does not touch the counter. Each pass sleeps 1 s, so repeated
                    // failures keep re-running only while the last city association is still under
                    // 5000 ms old.
                    delay(1000)
                    DebugLog.d(TAG, "prePostNewWeatherData widgetCode: $widgetCode " +
                            "lastCityAssociationTime: " + CityAssociationLogic.lastCityAssociationTime +
                        " retry start ")
                    // card retry
                    postLocationCityWeatherTask(
                        context,
                        bean,
                        widgetCode,
                        needLocation = false)
                    return
                }
            }
        }

        if (isRetry) {
            // handleDestinationInfo returns true only when it has just added the card city to the
            // attended list.
            val handle = handleDestinationInfo(widgetCode, bean)
            DebugLog.d(TAG, "prePostNewWeatherData no city data," +
                "Execute the null data process  widgetCode $widgetCode  handle" +
                "$handle")
            if (handle) {
                // The city is newly added, so a full provider pass can fetch its weather instead
                // of blanking the card.
                cardDataProvider(context, bean, widgetCode)
            } else {
                postNullDataToCard(context, widgetCode, bean)
            }
        } else {
            // Without isRetry, a failed non-location card, or a location card past its retry
            // rules, gets the null bean right away.
            postNullDataToCard(context, widgetCode, bean)
        }
    }

    @VisibleForTesting
    suspend fun handleDestinationInfo(widgetCode: String, bean: CardCityBean): Boolean {
        // Non-routing service skip processing.
        if (bean.seedlingCardData != null && bean.seedlingCardData!!.seedlingIsLocationCard) {
            return false
        }
        // If the city already exists in the city list, ignore it.
        val city = WeatherDatabaseHelper
            .getInstance()
            .queryCityByLocationKey(bean.cityCode)
        DebugLog.ds(TAG, "handleDestinationInfo widgetCode$widgetCode" +
            " bean.locationCity =${city?.locationKey} cityName=" +
            "${city?.cityName}")

        // A false return also means the key is already attended, so nothing is added.
        if (city != null) {
            return false
        }
        // Re-add cities into city lists
        val newBean = CityInfoBean()
        newBean.locationKey = bean.cityCode
        newBean.cityName = bean.cityName
        // The new entry carries only the card's key and name; the other arguments are fixed as
        // shown.
        attendCityService.addAttendCity(newBean, 3, false)
        // Removes the stored update record for this key. The next checkNeedUpdateWeather call then
        // works from a freshly constructed WeatherExpireTime instead of an older timestamp.
        bean.cityCode?.let { WeatherExpireTimeUtils.removeWeatherUpdateInfo(it) }
        return true
    }

    /**
     * Builds a placeholder bean for the card's service id, clears the city on the CardCityBean,
     * pushes the placeholder, and saves the cleared bean. Because displayCode becomes 1, later
     * update requests for this card take the location path.
     */
    override fun postNullDataToCard(
        context: Context,
        widgetCode: String,
        cardCityBean: CardCityBean
    ) {
        val seedlingServiceId: String = cardCityBean.seedlingCardData?.seedlingCardServiceId ?: ""
        // For the excluded service id, nothing changes: the bean, the stored record and the card
        // are all left as they are.
        if (cardNeedSkipNullDataSend(seedlingServiceId)) {
            DebugLog.d(TAG, "postNullDataToCard serviceId: $seedlingServiceId" +
                    " card need skip null data send")
            return
        }
        DebugLog.d(
            TAG,
            "pushNullDataToCard widgetCode " + widgetCode + " seedlingServiceId " + seedlingServiceId +
                    " no city data,Execute the null data process.")
        // displayCode 1 is set on both the CardCityBean and the placeholder bean.
        cardCityBean.displayCode = 1
        val cardBean = ISeedlingBeanFactory.getSeedlingNullBeanFactory()
            .create(seedlingServiceId)
        cardBean.cardSizeType = WeatherSeedlingCardUtils.getSeedlingCardType(seedlingServiceId)
        cardBean.displayCode = 1

        // The city is cleared before it is copied, so the placeholder's cityCode is the empty
        // string and the saved card record loses its city.
        cardCityBean.cityCode = ""
        cardCityBean.cityName = ""
        cardBean.cityCode = cardCityBean.cityCode
        cardBean.serviceId = seedlingServiceId
        // -1 is used when the bean has no seedling data.
        cardBean.upkVersion = cardCityBean.seedlingCardData?.upkVersion ?: -1

        // Without an application context, night mode is read from the context passed in.
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.d(TAG, "weatherApplication  context is null ")
            cardBean.isNightMode = LocalUtils.isNightMode(context)
        } else {
            cardBean.isNightMode = LocalUtils.isNightMode()
        }
        StatisticsSeedlingUtils.statisticsSeedlingSendNullData(
                cardCityBean.seedlingCardData?.seedlingCardId ?: "",
                cardCityBean.seedlingCardData?.toString())
        // The placeholder is pushed first, and only then is the cleared bean saved.
        dataBind.pushWeatherDataToCard(context, cardCityBean, cardBean, widgetCode)
        //更新卡片城市
        SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, cardCityBean)
    }

    /**
     * Whether null data must not be sent to the card of this service.
     *
     * @param seedlingServiceId
     * @return
     */
    private fun cardNeedSkipNullDataSend(seedlingServiceId: String): Boolean {
        // An exact string match, so only this one id returns true. An empty id, which is what
        // callers pass when seedlingCardData is null, returns false and null data is sent.
        return when (seedlingServiceId) {
            "536873000" -> {
                true
            }
            else ->
                false
        }
    }

    /**
     * Decides whether to fetch fresh weather for bean.cityCode. Every branch ends in
     * prePostNewWeatherData for the same key, so the card is always served from stored data
     * afterwards.
     */
    override suspend fun cardDataProvider(
        context: Context,
        bean: CardCityBean,
        widgetCode: String,
        isLightData: Boolean,
        isRetry: Boolean
    ) {
        DebugLog.d(TAG, "cardDataProvider is call.")
        if (!NetworkUtil.isNetworkAvailable()) {
            DebugLog.e(TAG, "call cardDataProvider,but not Network.")
            // With no network, whatever is already stored is pushed. isRetry is not forwarded on
            // this branch.
            prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean)
            return
        }
        DebugLog.i(
            TAG, "cardDataProvider widgetCode" + widgetCode + "  " + bean.languageCode + " " +
                LanguageCodeUtils.getLocale()
        )
        // A locale change forces a fetch even when the stored weather is fresh, so names and text
        // follow the new language.
        val isLanguageChanged = bean.languageCode != LanguageCodeUtils.getLocale()
        // checkNeedUpdateWeather is true once the key's last update is more than 10 s old. Fresh
        // data with an unchanged locale skips the fetch.
        if (!checkNeedUpdateWeather(bean.cityCode ?: "") && !isLanguageChanged) {
            DebugLog.i(
                TAG,
                "card weather info cache is not invalid. widgetCode${widgetCode}"
            )

            prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean, isRetry)
        } else {
            DebugLog.i(
                TAG,
                "check need update card weather info"
            )
            // The success and failure callbacks do the same thing: try to push stored data. On
            // failure this can still push older weather, or else fall into the retry or null-data
            // rules.
            weatherDataService.getSeedlingCardWeatherInfo(
                bean.cityCode ?: "",
                isLightData,
                {
                    prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean, isRetry)
                },
                {
                    prePostNewWeatherData(context, bean.cityCode ?: "", widgetCode, bean, isRetry)
                }
            )
        }
    }

    override fun getTaskScope(): CoroutineScope {
        return scope
    }

    /**
     * Serves cached data in three tiers: a parsed UI snapshot, then stored weather after the city
     * pre-check with allowNetwork set to false, and finally the null bean.
     */
    override suspend fun postCacheWeatherData(
        context: Context,
        widgetCode: String,
        bean: CardCityBean
    ) {
        DebugLog.d(
            TAG,
            "postCacheWeatherData widgetCode " + widgetCode + "  locationCard =${bean.seedlingCardData?.seedlingIsLocationCard}"
        )
        // An absent snapshot and an empty one are treated the same way and skip straight to the
        // stored-weather tier.
        val uiDataCache = bean.seedlingCardData?.cardUiDataCache ?: ""
        val serviceId = bean.seedlingCardData?.seedlingCardServiceId ?: ""
        if (uiDataCache.isNotEmpty()) {
            DebugLog.d(
                TAG,
                "postCacheWeatherData exits uiDataCache,handle uiDataCache."
            )
            // Only three service ids can produce a snapshot bean. Any other id, or a snapshot that
            // fails validation, falls through to the normal cache tier.
            val baseBean = parseUiDataCache(widgetCode, serviceId, uiDataCache)
            if (baseBean != null) {
                // The bean is saved unchanged before the snapshot is pushed.
                SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
                if (baseBean is WeatherSeedlingBean) {
                    // Text direction comes from the current configuration, not from the snapshot.
                    baseBean.isRtl = context.resources.configuration.layoutDirection ==
                            View.LAYOUT_DIRECTION_RTL
                }
                dataBind.pushWeatherDataToCard(context, bean, baseBean, widgetCode)
                return
            }
            DebugLog.d(
                TAG,
                "postCacheWeatherData parse uiDataCache return null,continue process normal cache."
            )
        }
        // Rewrites the bean's city as a side effect: the location city for location cards, or the
        // destination key for other cards.
        val allowSendCache = postCacheDataBeforeCheck(bean, context, widgetCode)

        // One handler covers both failure paths below, so a rejected city and a missing cache both
        // end in the null bean.
        val notAllowSendHandler = {
            DebugLog.d(TAG, "postCacheWeatherData notAllowSendHandler widgetCode $widgetCode" +
                    " allowSendCache $allowSendCache")
            postNullDataToCard(context, widgetCode, bean)
        }
        if (!allowSendCache) {
             DebugLog.d(
                 TAG,
                 "postCacheWeatherData not allowSendCache,call notAllowSendHandler."
              )
            notAllowSendHandler()
            return
        }

        DebugLog.d(
            TAG,
            "postCacheWeatherData widgetCode " + widgetCode + " start post cache data"
        )
        // allowNetwork false is forwarded to bindAndPushWeatherData. The database read itself
        // happens either way.
        val result = postWeatherDataByLocationKey(
            context,
            bean.cityCode ?: "",
            widgetCode,
            bean,
            allowNetwork = false)
        if (result) {
            DebugLog.d(TAG, "postCacheWeatherData success $widgetCode")
        } else {
            DebugLog.d(TAG, "postCacheWeatherData not find city cache weather info post end.")
            DebugLog.ds(TAG, "postCacheWeatherData not find city cache key " +
                    "is ${bean.cityCode ?: ""}")
            notAllowSendHandler()
        }
    }

    /**
     * Location cards need a real location city; other cards need a stored destination record. Each
     * outcome is logged with tag 4 or 5, the card id and the result.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun postCacheDataBeforeCheck(
        bean: CardCityBean,
        context: Context,
        widgetCode: String
    ): Boolean {
        val allowSendCache: Boolean
        if (bean.seedlingCardData?.seedlingIsLocationCard == true) {
            allowSendCache = checkAndUpdateLocationCityInfo(context, widgetCode, bean)
            DebugLog.d(
                TAG, "4 ${bean.seedlingCardData?.seedlingCardId} $allowSendCache"
            )
            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(
                "4 ${bean.seedlingCardData?.seedlingCardId} $allowSendCache"
            )
        } else {
            allowSendCache = checkOtherCityInfoExits(context, widgetCode, bean)

            DebugLog.d(
                TAG, "5 ${bean.seedlingCardData?.seedlingCardId} $allowSendCache"
            )

            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(
                "5 ${bean.seedlingCardData?.seedlingCardId} $allowSendCache"
            )
        }
        return allowSendCache
    }

    @VisibleForTesting
    fun parseUiDataCache(
        widgetCode: String,
        seedlingServiceId: String,
        uiDataCache: String
    ): BaseSeedlingCardBean? {
        DebugLog.d(TAG, "parseUiDataCache widgetCode " +
                "$widgetCode seedlingServiceId $seedlingServiceId")
        // Ids are matched as exact strings. Any other id yields null without touching the snapshot
        // text.
        val cardBaseBean: WeatherSeedlingBean? = when (seedlingServiceId) {
            "536871060",
            "536871061",
            "536871062" -> {
                WeatherSeedlingBean().apply {
                    parseUiDataCache(uiDataCache)
                }
            }
            else -> {
                null
            }
        }
        if (cardBaseBean != null) {
            // 仅判断关键字段，其它字段可能跟具体的卡片逻辑强关联，由下游处理
            val cityCode = cardBaseBean.cityCode
            val cityName = cardBaseBean.cityName
            // Every condition must hold: displayCode 0, non-empty city code and name, the same
            // widget code as the requester, and a size type that is neither -1 nor a special
            // dynamic type. For example, a snapshot saved by another widget is rejected.
            val cardAvailable = if (cardBaseBean.displayCode == 0 &&
                !cityCode.isNullOrEmpty() && cardBaseBean.widgetCode == widgetCode &&
                !SeedlingConstant.SEEDLING_SPECIAL_DYNAMIC_CARD_TYPE_MAP
                    .contains(cardBaseBean.cardSizeType) &&
                cardBaseBean.cardSizeType != -1 && !cityName.isNullOrEmpty()) {
                true
            } else {
                DebugLog.d(TAG, "parseUiDataCache " + cardBaseBean.policyName + " " +
                    "${cardBaseBean.displayCode} ${cardBaseBean.cityCode} ${cardBaseBean.widgetCode} " +
                    "${cardBaseBean.cardSizeType} " + cardBaseBean.cityName)
                DebugLog.e(TAG, "parseUiDataCache checkDataAvailable fail return null.")
                false
            }
            if (cardAvailable) {
                // The flag lets downstream code tell snapshot beans apart from freshly bound ones.
                cardBaseBean.dataFromUiDataCache = true
                return cardBaseBean
            }
        }
        DebugLog.e(TAG, "parseUiDataCache parse bean is null.")
        return null
    }


    /**
     * Post weather data by city code.
     * @param allowNetwork 是否允许在请求卡片数据时调用网络请求
     */
    suspend fun postWeatherDataByLocationKey(
        context: Context,
        locationKey: String,
        widgetCode: String,
        bean: CardCityBean,
        allowNetwork: Boolean = true
    ): Boolean {
        DebugLog.d(TAG, "postWeatherDataByLocationKey widgetCode $widgetCode allowNetwork $allowNetwork")
        // Location cards look up full weather by key, while other cards, and beans with null
        // seedlingCardData, look up destination weather by key.
        var weather: AttendFullWeather?
        weather = if (bean.seedlingCardData != null &&
            bean.seedlingCardData!!.seedlingIsLocationCard) {
            ObjectConstructInjector.constructWeatherDatabaseHelper()
                .queryFullWeatherByLocationKey(locationKey)
        } else {
            ObjectConstructInjector.constructWeatherDatabaseHelper().
            queryDestinationWeatherByLocationKey(locationKey)
        }
        // For location cards only, a miss by key falls back to whatever location-city weather
        // exists. The helper cache is cleared first, and locationKey is ignored from then on.
        if (weather == null &&
            bean.seedlingCardData != null && bean.seedlingCardData!!.seedlingIsLocationCard) {
            ObjectConstructInjector.constructWeatherDatabaseHelper().clearCache()
            weather = ObjectConstructInjector.constructWeatherDatabaseHelper()
                .queryLocationFullWeather()
            // Builds with the exp feature set leave the city key out of this log.
            if (AppFeature.isExpVersion) {
                DebugLog.d(TAG, "postWeatherDataByLocationKey " +
                    "$widgetCode city weather is null,back up retry location city query " +
                    "cityId : ${weather?.attendCity?.id}")
            } else {
                DebugLog.d(TAG, "postWeatherDataByLocationKey " +
                    "$widgetCode city weather is null,back up retry location city query " +
                    "cityId : ${weather?.attendCity?.id} cityCode: ${weather?.attendCity?.locationKey}")
            }
        }
        if (weather == null) {
            DebugLog.e(TAG, "postWeatherDataByLocationKey " +
                "$widgetCode cityId: ${bean.cityId} city final not found weather info.")
            return false
        }
        // A location-city record missing observation or daily data is swapped for the service
        // app's weather, but only after privacy agreement. If the service app returns null, the
        // record is kept and checkWeatherData rejects it.
        if (bean.isLocationCity && (weather.observeWeather == null ||
                    weather.dailyForecastWeathers.isNullOrEmpty())) {
            if (ObjectConstructInjector.isSinglePrivacyAgreed()) {
                DebugLog.ds(TAG, "weatherApp " + bean.cityCode+
                    " widgetCode ${bean.cardCode}" +
                        " observe or daily is null, fail!")
                StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(
                    "6 ${bean.seedlingCardData?.seedlingCardId} ${bean.cityCode}"
                )
                val weatherFromServiceApp = WeatherInfoFromServiceApp
                    .handleLocationCityWeatherInfo(context)
                weatherFromServiceApp?.let {
                    weather = it
                }
            }
        }
        DebugLog.d(TAG, "postWeatherDataByLocationKey weather is not null.")

        // Validation also needs a daily forecast matching the requested date, so a record with
        // data can still fail here.
        val checkWeatherData = checkWeatherData(weather!!, bean)
        if (!checkWeatherData) {
            DebugLog.ds(TAG, "postWeatherDataByLocationKey key " +
                    "is $locationKey widgetCode is $widgetCode, check fail data")
            return false
        }
        DebugLog.ds(TAG, "postWeatherDataByLocationKey Key is " +
                "$locationKey widgetCode is $widgetCode allowNetwork $allowNetwork")
        // The bean is updated from the record actually found. After the fallback, this can be a
        // different city than locationKey.
        bean.cardCode = widgetCode
        weather?.attendCity?.let {
            // displayCityType is only ever set to 1 here. A non-location record leaves it
            // unchanged.
            if (it.locationCity) {
                bean.displayCityType = 1
                bean.isLocationCity = true
            } else {
                bean.isLocationCity = false
            }
        }
        bean.hasData = true
        bean.cityCode = weather?.attendCity?.locationKey ?: ""
        bean.languageCode = LanguageCodeUtils.getLocale()
        bean.cityName = weather?.attendCity?.cityName ?: ""
        // displayCode 0 marks real data, the opposite of the null-data path.
        bean.displayCode = 0
        //更新卡片城市
        SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
        // The bean is saved before binding, so the stored record reflects this city even if
        // binding fails.
        dataBind.bindAndPushWeatherData(context, widgetCode, weather!!, bean, allowNetwork)
        return true
    }

    /**
     * Find location city info.
     */

    @VisibleForTesting
    fun checkAndUpdateLocationCityInfo(
        context: Context,
        widgetCode: String,
        bean: CardCityBean
    ): Boolean {
        // Falls back to getLocationCity(false) when no visible location city exists. Unlike
        // processGetLocationCityInfo, it does not clear the helper cache.
        var locationCity: IAttendCity? = attendCityService.queryVisibilityLocationCity()
        if (locationCity == null) {
            locationCity = attendCityService.getLocationCity(false)
        }
        // On success the bean gets the city and is saved. On failure the bean is left untouched
        // and false is returned.
        if (locationCity != null && checkNotVirtualCity(locationCity)) {
            bean.cityCode = locationCity.locationKey ?: ""
            bean.languageCode = LanguageCodeUtils.getLocale()
            bean.cityName = locationCity.cityName ?: ""
            bean.displayCityType = 1
            bean.displayCode = 0
            //更新卡片城市
            SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
            DebugLog.ds(TAG, "findLocationCityInfo current "+
                    "cache. widgetCode $widgetCode  cityName ${locationCity.cityName}")
            return true
        }
        DebugLog.d(
            TAG, "findLocationCityInfo, is not location city Info. widgetCode $widgetCode")

        return false
    }

    /**
     * Find other city info.
     * @param widgetCode
     * @param bean
     */
    @VisibleForTesting
    fun checkOtherCityInfoExits(
        context: Context,
        widgetCode: String,
        bean: CardCityBean
    ): Boolean {
        // Missing coordinates default to 0.0 and are still checked.
        val lat = bean.seedlingCardData?.latitude ?: 0.0
        val lon = bean.seedlingCardData?.longitude ?: 0.0
        // When a destination exists, bean.cityCode is overwritten with the stored record's key. A
        // false result leaves the bean as it was.
        if (SeedlingDestinationUtils.checkOtherCityInfoExits(context, lat, lon)) {
            val destinationInfo = DestinationCityStorageManager.getInstance(context)
                .getDestinationInfo(
                    DestinationInfoBean.getDestinationKey(lat, lon))
            val locationKey = destinationInfo?.locationKey
            DebugLog.d(
                TAG,
                "findOtherCityInfo, widgetCode $widgetCode, city is exits."
            )
            DebugLog.ds(
                TAG, "findOtherCityInfo, city key $locationKey"
            )
            bean.cityCode = locationKey
            return true
        }
        return false
    }

    @VisibleForTesting
    fun checkNotVirtualCity(city: IAttendCity): Boolean {
        // A city with latitude exactly -99.0, longitude exactly -189.0, or no location key counts
        // as virtual. For example, latitude 30.0 with longitude -189.0 returns false.
        return city.latitude != -99.0 &&
            city.longitude != -189.0 &&
            city.locationKey != null
    }


    /**
     * Process location enable and return.
     * @param context
     * @return
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun processLocationEnable(context: Context): Boolean {
        // The background grant is recorded in statistics whenever it holds, even if location is
        // disabled.
        val isGranted = ObjectConstructInjector.isBackgroundLocationGranted(context)
        DebugLog.d(TAG, "postUpdateWeatherTask isGranted Background Location $isGranted")
        if (isGranted) {
            StatisticsUtils.sendLocationAllTheTime()
        }
        return (ObjectConstructInjector.isLocationEnable(context) &&
            ObjectConstructInjector.isLocationAvailable(context) &&
            isGranted)
    }

    /**
     * Process Get Location City Info.
     * @param bean
     * @param context
     * @param widgetCode
     * @return
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun processGetLocationCityInfo(
        bean: CardCityBean,
        context: Context,
        widgetCode: String
    ): Boolean {
        // Starts as true. Only the no-city branch can lower it.
        var cardLocationCity = true
        var cityInfo: IAttendCity? = attendCityService.queryVisibilityLocationCity()
        if (cityInfo == null) {
            DebugLog.d(TAG,
                "processGetLocationCityInfo query cache is null. use local DB")
            // The database fallback is followed by clearing the helper cache.
            cityInfo = attendCityService.getLocationCity(false)
            ObjectConstructInjector.constructWeatherDatabaseHelper().clearCache()
        }
        if (cityInfo != null) {
            // A virtual city sets displayCode 1 but still returns true, so the caller may still
            // try location when permissions allow.
            if (checkNotVirtualCity(cityInfo)) {
                bean.cityCode = cityInfo.locationKey ?: ""
                bean.languageCode = LanguageCodeUtils.getLocale()
                bean.cityName = cityInfo.cityName ?: ""
                bean.displayCityType = 1
                bean.displayCode = 0
                //更新卡片城市
                SeedlingCardCityStorageManager.getInstance(context).updateCard(widgetCode, bean)
                DebugLog.ds(TAG,"processGetLocationCityInfo widgetCode =" + widgetCode +
                    "  locationCity =" + cityInfo.locationKey + "  cityName =" +
                    cityInfo.cityName)
            } else {
                DebugLog.e(TAG, "processGetLocationCityInfo widgetCode " + widgetCode +
                    " new add card,location city is virtual city,display exception status.")
                bean.displayCode = 1
            }
        } else {
            DebugLog.d(TAG, "processGetLocationCityInfo widgetCode " + widgetCode +
                " new add card,but not found location city.")
            bean.displayCityType = 1
            cardLocationCity = false
            // With no attended cities at all, the result follows the privacy agreement: agreed
            // gives true, otherwise false.
            if (attendCityService.queryAttendCityCount() == 0) {
                DebugLog.d(TAG, "processGetLocationCityInfo widgetCode " + widgetCode +
                    ",new add card,not found location city and not found attend city ,show error.")
                cardLocationCity = (ObjectConstructInjector
                        .isSinglePrivacyAgreed())
            }
            // Every no-city case leaves displayCode 1, so the caller enters its location-unusable
            // check.
            bean.displayCode = 1
        }
        return cardLocationCity
    }

    /**
     * Check need update weather or not.
     *
     * @return boolean
     */
    @VisibleForTesting
    fun checkNeedUpdateWeather(cityKey: String): Boolean {
        // A missing record is replaced by a freshly constructed one, and its default timestamp
        // decides the result.
        var weatherExpireTime = WeatherExpireTimeUtils.getWeatherUpdateInfo(cityKey)
        if (weatherExpireTime == null) {
            weatherExpireTime = WeatherExpireTimeUtils.WeatherExpireTime()
        }
        DebugLog.d(
            TAG,
            (weatherExpireTime.lastCityUpdateTime + 10000).toString() + "   " + System.currentTimeMillis() +
                " "
        )
        // Ten-second window in milliseconds. For example, with a last update at 1000 and now at
        // 10500, 11000 is not below 10500, so no update; at now 11001 an update is needed.
        if (weatherExpireTime.lastCityUpdateTime + 10000 < System.currentTimeMillis()) {
            return true
        }
        return false
    }

    /**
     * Check weather data.
     * @param weather
     * @param bean
     */
    @VisibleForTesting
    fun checkWeatherData(weather: AttendFullWeather, bean: CardCityBean): Boolean {
        // Both the current observation and at least one daily forecast are required. Failures are
        // logged with statistics tag 6.
        if (weather.observeWeather == null || weather.dailyForecastWeathers.isNullOrEmpty()) {
            DebugLog.ds(TAG,
                "checkWeatherData key is " + bean.cityCode + " widgetCode " +
                        "${bean.cardCode} observe or daily is null, fail!")
            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(
                "6 ${bean.seedlingCardData?.seedlingCardId} ${bean.cityCode}"
            )
            return false
        }

        var forecastWeather: DailyForecastWeather?
        val weatherDate = bean.seedlingCardData?.weatherDate ?: -1
        DebugLog.ds(TAG, "checkWeatherData seedling data widgetCode ${bean.cardCode} weatherDate =" +
                "$weatherDate  ${bean.seedlingCardData?.seedlingIsLocationCard}")
        // Non-location cards with seedling data use weatherDate as given, even -1. Location cards
        // and beans without seedling data use a positive weatherDate, or else the observation's
        // todayDate.
        if (bean.seedlingCardData != null && !bean.seedlingCardData!!.seedlingIsLocationCard) {
            // 非定位服务卡片
            forecastWeather = getForecastWeather(weather, weatherDate)
        } else {
            if (weatherDate > 0) {
                forecastWeather = getForecastWeather(weather, weatherDate
                )
            } else {
                forecastWeather = getForecastWeather(weather,
                    weather.observeWeather?.todayDate)
            }
        }
        DebugLog.d(TAG, "checkWeatherData widgetCode ${bean.cardCode} todayDate =" +
                "${weather.observeWeather?.todayDate}")
        // No forecast day matching the chosen date means failure, logged with statistics tag 7.
        if (forecastWeather == null) {
            DebugLog.d(TAG, "widgetCode =" + bean.cardCode + ", forecastWeather is null")
            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(
                "7 ${bean.seedlingCardData?.seedlingCardId} ${bean.cityCode}"
            )
            return false
        }
        return true
    }

    @VisibleForTesting
    fun getForecastWeather(weather: AttendFullWeather, weatherDate: Long?): DailyForecastWeather? {
        var todayForecastWeather: DailyForecastWeather? = null
        // Without attendCity, there is no time zone to work from and the result is always null. A
        // null date is passed as -1L.
        if (weather.attendCity != null) {
            todayForecastWeather = WeatherDataUtils.getTodayForecastWeather(
                weatherDate ?: -1L, weather.dailyForecastWeathers,
                weather.attendCity!!.timeZone
            )
        }
        DebugLog.d(TAG,
            "getForecastWeather " + todayForecastWeather + "  " + "weatherDate =" + weatherDate)
        return todayForecastWeather
    }
}
