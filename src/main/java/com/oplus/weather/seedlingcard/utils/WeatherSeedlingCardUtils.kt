/*
 * Bridges the seedling card SDK and the app's local card storage. It maps service IDs to card
 * kinds and types, builds and parses widget codes, and keeps the stored CardCityBean map in step
 * with the cards the SDK reports. syncRemoteSeedlingCards flattens the SDK's card map and passes
 * it to handleSeedlingCardObserve, which either fills an empty local store or removes local
 * entries the SDK no longer lists. getAllSeedlingCard triggers that sync when the store is empty.
 * The only mutable state is seedlingUPKVersionCode, an in-memory cache of a version code that is
 * also persisted in the shared preferences named SEEDING_SP_NAME.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.oplus.cardwidget.util.getCardType
import com.oplus.cardwidget.util.getHostId
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.seedlingcard.SeedlingCardCityStorageManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import java.text.SimpleDateFormat
import java.util.Locale

object WeatherSeedlingCardUtils {

    private const val TAG = "SeedlingCardUtils"
    private const val LANGUAGE_CODE_MY = "my"
    private const val SEEDING_SP_NAME = "seedling_sp_name"
    /**
     * Cached version code for the weather card IDs. A value of 0 means it is not loaded yet, so
     * getSeedlingUPKVersionCode falls back to shared preferences.
     */
    private var seedlingUPKVersionCode = 0L

    /**
     * get seedling card instance with build by seedingId.
     */
    @JvmStatic
    fun getSeedlingCard(seedingId: String?): SeedlingCard? {
        // A null ID yields null without calling the SDK builder.
        return seedingId?.let { SeedlingCard.build(it) }
    }

    /**
     * Delete Seedling Card: records the statistics and posts the app state.
     */
    @JvmStatic
    fun sendDeleteSeedlingCard(reason: String) {
        // Statistics are recorded first; the app state is then posted with a null first argument
        // and business data built from code 2.
        StatisticsSeedlingUtils.statisticsDeleteSeedlingCard(reason)
        SmartBrainPoster.postAppState(
            null,
            SmartBrainPoster.buildAppStateEventBusinessData(
                2
            )
        )
    }

    /**
     * Whether it is a desktop component.
     */
    @JvmStatic
    fun isSeedlingWidget(seedlingCardServiceId: String?): Boolean {
        return SeedlingConstant.SEEDLING_CARD_WIDGET_SERVICE_ID_LIST.contains(seedlingCardServiceId)
    }

    /**
     * Syncs the local seedling cards with the cards known to the seedling SDK.
     */
    @JvmStatic
    fun syncRemoteSeedlingCards() {
        DebugLog.d(TAG, "syncRemoteSeedlingCard")
        // Without an application context there is nothing to sync, so it returns silently.
        val context = WeatherApplication.getAppContext() ?: return
        val remoteCardMaps = SeedlingTool.getSeedlingCardMap()
        // An empty SDK map returns here and never reaches handleSeedlingCardObserve, so this path
        // leaves local cards in place. An empty list passed to handleSeedlingCardObserve directly
        // would clear them.
        if (remoteCardMaps.isEmpty()) {
            DebugLog.d(TAG, "syncRemoteSeedlingCards remoteCardMaps is empty")
            return
        }
        val remoteCards = mutableListOf<SeedlingCard>()
        // Flattens the per-key card lists into one list and drops the keys. For example, two keys
        // holding 2 and 1 cards give 3 remote cards.
        remoteCardMaps.forEach { (_, value) ->
            remoteCards.addAll(value)
        }
        DebugLog.d(
            TAG,
            "remoteCardMaps size ${remoteCardMaps.size} " +
                "remoteCards: ${remoteCards.size}"
        )
        handleSeedlingCardObserve(context, remoteCards)
    }

    /**
     * Whether it is a car card.
     */
    @JvmStatic
    fun isSeedlingCarCard(seedlingCardServiceId: String?): Boolean {
        // Exact string comparison, so a null ID is false.
        return seedlingCardServiceId == "536873000"
    }

    /**
     * Whether it is a weather card.
     */
    @JvmStatic
    fun isSeedlingCard(seedlingCardServiceId: String?): Boolean {
        // True only for these three service IDs, which hasPhoneSeedlingCardExist and
        // checkServiceId also use.
        return seedlingCardServiceId == "536871060" ||
            seedlingCardServiceId == "536871061" ||
            seedlingCardServiceId == "536871062"
    }

    /**
     * dynamic card.
     */
    @JvmStatic
    fun isDynamicCardType(cardType: Int): Boolean {
        return SeedlingConstant.SEEDLING_SPECIAL_DYNAMIC_CARD_TYPE_MAP.contains(cardType)
    }

    @JvmStatic
    fun getSeedlingCardType(seedlingCardServiceId: String?): Int {
        // Unknown or null IDs give -1, so callers must treat -1 as no card type.
        return SeedlingConstant.SEEDLING_CARD_SERVICE_ID_TO_CARD_TYPE_MAP[seedlingCardServiceId] ?: -1
    }

    @JvmStatic
    fun widgetServiceIdToStatisticsFromParam(seedlingServiceId: String): String {
        // Maps the five widget service IDs to statistics source strings; any other ID gives
        // "Unknown" rather than failing.
        return when (seedlingServiceId) {
            "268454145" -> "widget_from_air_temp"
            "268454146" -> "widget_from_uv"
            "268454147" -> "widget_from_air_quality"
            "268454148" -> "widget_from_sunrise_sunset"
            "268454149" -> "widget_from_live_weather"
            else -> "Unknown"
        }
    }

    @JvmStatic
    fun checkLocalExitsSeedlingWidget(): Boolean {
        val context = WeatherApplication.getAppContext()
        // Returns false before reading any storage when there is no application context.
        if (context == null) {
            DebugLog.d(TAG, "checkExitsSeedlingWidget context is null,return false.")
            return false
        }
        // getAllSeedlingCard may run a remote sync first when local storage is empty.
        val seedlingCityBeanMap = getAllSeedlingCard()
        val seedlingWidgetCard = mutableMapOf<String, CardCityBean>()
        seedlingCityBeanMap.forEach { (key, value) ->
            if (SeedlingConstant.SEEDLING_CARD_WIDGET_SERVICE_ID_LIST
                    .contains(value.seedlingCardData?.seedlingCardServiceId ?: "")
            ) {
                seedlingWidgetCard[key] = value
            }
        }
        DebugLog.d(
            TAG,
            "checkExitsSeedlingWidget allCard size " +
                "${seedlingCityBeanMap.size} widgetCards size ${seedlingWidgetCard.size}"
        )
        // When WeatherCardUtils.isOOS() is true, any stored seedling card counts; otherwise only
        // cards with widget service IDs count.
        return if (WeatherCardUtils.isOOS()) {
            seedlingCityBeanMap.isNotEmpty()
        } else {
            seedlingWidgetCard.isNotEmpty()
        }
    }

    @JvmStatic
    fun getWidgetCode(seedlingCard: SeedlingCard): String {
        // Combines card ID, card index and host ID into the widget code that serves as the local
        // storage key. The two helpers below read a widget code back with getCardType and
        // getHostId.
        return WeatherCardUtils.getWidgetCode(
            seedlingCard.cardId,
            seedlingCard.cardIndex,
            seedlingCard.host.hostId
        )
    }

    @JvmStatic
    fun getCardIdByWidgetCode(widgetCode: String): String {
        return widgetCode.getCardType().toString()
    }

    @JvmStatic
    fun getHostIdByWidgetCode(widgetCode: String): String {
        return widgetCode.getHostId().toString()
    }

    @JvmStatic
    fun toSeedlingCardInfo(seedlingCard: SeedlingCard): String {
        // Builds a one-line description for logging, used for cards with no local entry and in the
        // diff loop.
        return "widgetCode: ${getWidgetCode(seedlingCard)} serviceId: " +
            "${seedlingCard.serviceId} hostName: ${seedlingCard.host.desc} " +
            "subscribeType: ${seedlingCard.subscribeType.typeCode} " +
            "${seedlingCard.subscribeType.desc} " +
            "size: ${seedlingCard.size.sizeCode} ${seedlingCard.size.desc} " +
            "pageId: ${seedlingCard.pageId} " +
            "upkVersionCode: ${seedlingCard.upkVersionCode}"
    }

    @JvmStatic
    fun getCityTimezone(timeZone: String): Float {
        var zone = timeZone
        // Empty input defaults to "8.0". Non-numeric input such as "UTC+8" also falls back to 8.0
        // in the catch, while "5.5" gives 5.5f.
        if (TextUtils.isEmpty(zone)) {
            zone = "8.0"
        }
        return try {
            zone.toFloat()
        } catch (e: NumberFormatException) {
            "8.0".toFloat()
        }
    }

    @JvmStatic
    fun stringToDateLong(dateStr: String, format: String = "yyyy-MM-dd"): Long {
        // Empty input and any parse failure both give -1, so -1 means no date. The default pattern
        // expects year, month and day separated by dashes.
        if (dateStr.isEmpty()) return -1
        try {
            // A new formatter is built per call with the default FORMAT locale. The result is
            // epoch milliseconds in the default time zone.
            return SimpleDateFormat(format, Locale.getDefault(Locale.Category.FORMAT))
                .parse(dateStr)?.time ?: -1
        } catch (e: Exception) {
            DebugLog.e(TAG, "e.message ${e.message}")
        }
        return -1
    }

    @JvmStatic
    fun handleSeedlingCardObserve(context: Context, cards: List<SeedlingCard>) {
        // The storage manager comes from ObjectConstructInjector, unlike getAllSeedlingCard, which
        // calls getInstance directly.
        val seedlingCardManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
        DebugLog.d(
            TAG,
            "handleSeedlingCardObserve " +
                " cards =${cards.size} , localCardSize = ${seedlingCardManager.getCardSize()}"
        )
        val localCards = seedlingCardManager.getAllCard()
        // An empty remote list clears every local card (flag true) and stops.
        if (cards.isEmpty()) {
            seedlingCardManager.clear(true)
            return
        }
        // First fill: with no local cards, every remote card is added.
        if (localCards.isEmpty()) {
            // Computed once before the loop: 0 when privacy is agreed, else 1.
            val displayCode = checkSeedlingCardDisplayCode()
            cards.forEach { card ->
                val widgetCode = getWidgetCode(card)
                DebugLog.d(
                    TAG,
                    "handleSeedlingCardObserve(), widgetCode ${widgetCode} displayCode $displayCode"
                )
                // Re-read per card because earlier iterations add cards. A duplicate widget code
                // among the remote cards therefore takes the else branch on its second pass.
                var cardCityBean = seedlingCardManager.getCard(widgetCode)
                if (cardCityBean == null) {
                    DebugLog.d(
                        TAG,
                        "handleSeedlingCardObserve(), local getCard is " +
                            "null, cardInfo ${toSeedlingCardInfo(card)}"
                    )
                    cardCityBean = ObjectConstructInjector.constructCardCityBean()
                    cardCityBean.cardCode = widgetCode
                    cardCityBean.isLocationCity = true
                    // New beans always get displayCode 1 and are marked as location cities. Only
                    // beans that already exist take the privacy-based displayCode.
                    cardCityBean.displayCode = 1
                    cardCityBean.seedlingCardData = ObjectConstructInjector.constructSeedlingCardBean()
                    cardCityBean.seedlingCardData?.seedlingCardId = card.seedlingCardId
                    cardCityBean.seedlingCardData?.seedlingCardServiceId = card.serviceId
                    // Only the three weather service IDs get the create policy name.
                    if (isSeedlingCard(card.serviceId)) {
                        cardCityBean.seedlingCardData?.policyName =
                            "CREATE_POLICY_NAME"
                    }
                } else {
                    cardCityBean.displayCode = displayCode
                }
                // The UPK version is refreshed on both new and existing beans before saving.
                cardCityBean.seedlingCardData?.upkVersion = card.upkVersionCode
                seedlingCardManager.addCard(widgetCode, cardCityBean)
            }
        } else {
            // Diff path: remote cards are never added here. Only local entries missing from the
            // remote list are removed.
            DebugLog.d(TAG, "handleSeedlingCardObserve diff process seedlingCard")
            // Widget codes of all remote cards, used as the set of keys to keep.
            val cardCode = mutableListOf<String>()
            cards.forEach { card ->
                val widgetCode = getWidgetCode(card)
                DebugLog.d(TAG, "forEach $widgetCode cardInfo ${toSeedlingCardInfo(card)}")
                cardCode.add(widgetCode)
            }
            // Each local key absent from the remote codes is removed with flag true. For example,
            // local keys A and B with remote A removes B.
            localCards.forEach { (key, _) ->
                if (!cardCode.contains(key)) {
                    seedlingCardManager.removeCard(key, true)
                    DebugLog.d(TAG, "handleSeedlingCardObserve widgetCode $key")
                }
            }
        }
    }

    /**
     * Check if the destination card data has expired.
     *
     * @param locationKey
     * @return
     */
    @JvmStatic
    fun hasDestinationInfoExpired(locationKey: String): Boolean {
        // Scans the destination entries and acts on the first one whose locationKey matches.
        val destinationCityStorageManager = DestinationCityStorageManager.getInstance()
        val destinationInfoMap = destinationCityStorageManager.getAllDestinationInfo()
        for ((key, value) in destinationInfoMap) {
            if (value.locationKey == locationKey) {
                // An entry past its expiredTime is removed from storage as a side effect and
                // reported as expired.
                if (value.expiredTime < System.currentTimeMillis()) {
                    destinationCityStorageManager.removeDestinationInfo(key)
                    DebugLog.d(TAG, "hasDestinationInfoExpired true $locationKey")
                    return true
                }
                DebugLog.d(TAG, "hasDestinationInfoExpired false $locationKey")
                return false
            }
        }
        DebugLog.d(TAG, "hasDestinationInfoExpired no exits")
        // A missing entry is also reported as expired, so true covers both stale and absent data.
        return true
    }

    @JvmStatic
    private fun hasSeedlingCardExist(serviceId: String): Boolean {
        // Reads local storage only; the SDK is not consulted here.
        val context = WeatherApplication.getAppContext()
        val cardCityBeanMap =
            ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).getAllCard()
        for ((_, value) in cardCityBeanMap) {
            if (value.seedlingCardData?.seedlingCardServiceId == serviceId) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun hasPhoneSeedlingCardExist(checkSdkTool: Boolean = false): Boolean {
        // Each call checks the three weather service IDs in turn, and each check rebuilds the
        // manager and scans all stored cards.
        var isPhone = hasSeedlingCardExist("536871060") ||
            hasSeedlingCardExist("536871061") ||
            hasSeedlingCardExist("536871062")
        // The SDK is queried only when requested and only after local storage found a card. It can
        // turn true into false but never false into true.
        if (checkSdkTool && isPhone) {
            val remoteCardMaps = SeedlingTool.getSeedlingCardMap()
            isPhone = remoteCardMaps.containsKey("536871060") ||
                remoteCardMaps.containsKey("536871061") ||
                remoteCardMaps.containsKey("536871062")
            DebugLog.d(TAG, "hasPhoneSeedlingCardExist check sdk exits $isPhone")
        }
        return isPhone
    }

    @JvmStatic
    fun hasCarSeedlingCardExist(checkSdkTool: Boolean = false): Boolean {
        var isCar = hasSeedlingCardExist("536873000")
        // Same rule as the phone check: the SDK can only downgrade a local hit.
        if (checkSdkTool && isCar) {
            val remoteCardMaps = SeedlingTool.getSeedlingCardMap()
            isCar = remoteCardMaps.containsKey("536873000")
            DebugLog.d(TAG, "hasCarSeedlingCardExist check sdk exits $isCar")
        }
        return isCar
    }

    @JvmStatic
    fun checkSeedlingCardDisplayCode(): Int {
        // handleSeedlingCardObserve stores this value on beans that already exist.
        return if (ObjectConstructInjector.isPrivacyAgreed()) {
            0
        } else {
            1
        }
    }

    @JvmStatic
    fun getAllSeedlingCard(): Map<String, CardCityBean> {
        val cardManager = SeedlingCardCityStorageManager.getInstance(WeatherApplication.getAppContext())
        val allCard = cardManager.getAllCard()
        if (allCard.isEmpty()) {
            // Empty storage triggers a sync and a fresh read, which may still be empty if the SDK
            // reports no cards. A non-empty store is returned without syncing.
            syncRemoteSeedlingCards()
            return SeedlingCardCityStorageManager.getInstance(
                WeatherApplication.getAppContext()
            ).getAllCard()
        }
        return allCard
    }

    @JvmStatic
    fun currentLanguageIsMy(): Boolean {
        // Case-insensitive comparison of the default locale's language code.
        return Locale.getDefault().language.equals(LANGUAGE_CODE_MY, true)
    }

    @VisibleForTesting
    @JvmStatic
    fun saveUPkVersionCode(versionCode: Long) {
        // apply writes asynchronously. This key must match the one read in
        // getSeedlingUPKVersionCode.
        WeatherApplication.getAppContext().getSharedPreferences(
            SEEDING_SP_NAME,
            Context.MODE_PRIVATE
        ).edit().putLong("key_save_seedling_upk_version", versionCode).apply()
    }

    @JvmStatic
    fun getSeedlingUPKVersionCode(versionCode: Long, seedlingCardServiceId: String): Long {
        // Non-weather service IDs bypass the cache and get their input back unchanged.
        if (!isSeedlingCard(seedlingCardServiceId)) return versionCode
        // A positive version that differs from the cache replaces it and is persisted. Zero or
        // negative input keeps the cache; for example, cache 5 and input 0 returns 5.
        if (seedlingUPKVersionCode != versionCode && versionCode > 0) {
            seedlingUPKVersionCode = versionCode
            saveUPkVersionCode(versionCode)
        }
        // On a cold start with no positive input, the persisted value is loaded, defaulting to 0.
        if (seedlingUPKVersionCode == 0L) {
            seedlingUPKVersionCode = WeatherApplication.getAppContext()
                .getSharedPreferences(SEEDING_SP_NAME, Context.MODE_PRIVATE)
                .getLong("key_save_seedling_upk_version", 0L)
        }
        return seedlingUPKVersionCode
    }

    @JvmStatic
    fun checkServiceId(serviceId: String): Boolean {
        // Exactly one of the three weather service IDs is accepted. The flags are checked in
        // order: AppFeatureUtils first, then AppFeature.isExpVersion, else the default ID.
        return if (AppFeatureUtils.isOnePlusExp()) {
            serviceId == "536871062"
        } else if (AppFeature.isExpVersion) {
            serviceId == "536871061"
        } else {
            serviceId == "536871060"
        }
    }
}
