/*
 * Receives lifecycle and observer callbacks for seedling cards and keeps one CardCityBean per card
 * in the storage manager built by ObjectConstructInjector, keyed by the widget code derived from
 * each SeedlingCard. The create, update and show callbacks load or add that bean, fill in its
 * seedlingCardData, save it, and then hand it to seedlingCardDataProvider to post cached weather,
 * fresh weather or null data, depending on the display code. Unsubscribe and destroy first copy
 * the card's UI cache into uiDataCacheMap and then remove the stored card; onCardCreate reuses
 * that copy while it is under one second old. Subscribe, create and show all reset the shared
 * per-widget retry counter, and unsubscribe and destroy delete it.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.lifecycle.ISeedlingCardLifecycle
import com.oplus.pantanal.seedling.observer.ISeedlingCardObserver
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardUiData
import com.oplus.weather.seedlingcard.bean.CarSeedlingCardSession
import com.oplus.weather.seedlingcard.logic.ISeedlingCardDataTaskHandle
import com.oplus.weather.seedlingcard.logic.SeedlingCardDataProvider
import com.oplus.weather.seedlingcard.logic.SeedlingCardDataTaskHandle
import com.oplus.weather.seedlingcard.logic.WeatherDataSeedlingIntentLogic
import com.oplus.weather.seedlingcard.utils.DestinationCityStorageManager
import com.oplus.weather.seedlingcard.utils.SeedlingDataParser
import com.oplus.weather.seedlingcard.utils.SeedlingInvalidCardCleanUtils
import com.oplus.weather.seedlingcard.utils.SeedlingLoadingTools
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherSeedlingCardWidgetProviderDelegate : ISeedlingCardObserver, ISeedlingCardLifecycle {

    companion object {
        private const val TAG = "WeatherSeedlingCardWidgetProviderDelegate"
        /**
         * Milliseconds compared against SystemClock.elapsedRealtime in seedlingCardSessionProcess;
         * an older cached session disallows posting cache data.
         */
        private const val SESSION_DATA_TIME_OUT = 5000
        /**
         * Lifetime in milliseconds of an uiDataCacheMap entry, measured with
         * System.currentTimeMillis. For an entry saved at 10_000, reuse passes only before 11_000,
         * and pruning removes it only after 11_000. At exactly 11_000 it is neither reusable nor
         * removed.
         */
        private const val TEMP_CARD_UI_DATA_CACHE_TIME_OUT = 1000
    }

    /**
     * Written by tempSaveCardUiDataCache, read by handleTempCardUiDataCache and pruned by
     * clearExpiredTempUiDataCache. It holds at most one entry per widget code, and a later save
     * overwrites an earlier one.
     */
    private val uiDataCacheMap = ConcurrentHashMap<String, CardUiData>()

    override fun onSubscribed(context: Context, card: SeedlingCard) {
        StatisticsSeedlingUtils.statisticsSeedlingSubscribedCard(card.seedlingCardId)

        if (WeatherSeedlingCardUtils.isSeedlingWidget(card.serviceId)) {
            DebugLog.d(TAG, "is widget onSubscribed")
            StatisticsSeedlingUtils.statisticsWidgetUserSubscribe(card.serviceId)
        }

        SeedlingInvalidCardCleanUtils.cleanRepeatCard(context, card)
        // Starts the shared retry counter for this widget code at zero. It runs after duplicate
        // cards have been cleaned.
        SeedlingCardDataTaskHandle.cardSendRetryCount[WeatherSeedlingCardUtils.getWidgetCode(card)] = 0
    }

    /**
     * Loads or creates the stored bean, stamps the card identity on it, restores a recent UI
     * cache, saves it and registers a loading timeout task for the card.
     */
    override fun onCardCreate(context: Context, card: SeedlingCard) {
        StatisticsSeedlingUtils.statisticsSeedlingCardCreateCard(card.seedlingCardId + " serviceId:" + card.serviceId)
        SeedlingInvalidCardCleanUtils.cleanRepeatCard(context, card)

        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        val storageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
        // 1.从卡片存储中获取卡片对应的城市数据
        var cardCityBean: CardCityBean? = storageManager.getCard(widgetCode)

        // 2.如果为空，说明卡片数据不存在，则新增一张卡片
        if (cardCityBean == null) {
            DebugLog.d(TAG, "onCardCreate add Seedling new Card, widgetCode= $widgetCode")
            cardCityBean = ObjectConstructInjector.constructCardCityBean().apply {
                this.cardCode = widgetCode
            }
            storageManager.addCard(widgetCode, cardCityBean)
        }

        // A bean loaded from storage may lack seedlingCardData. Without this step every ?.
        // assignment below, and the one in handleTempCardUiDataCache, would silently do nothing.
        if (cardCityBean.seedlingCardData == null) {
            cardCityBean.seedlingCardData = ObjectConstructInjector.constructSeedlingCardBean()
        }

        cardCityBean.seedlingCardData?.seedlingCardId = card.seedlingCardId
        cardCityBean.seedlingCardData?.seedlingCardServiceId = card.serviceId
        cardCityBean.seedlingCardData?.upkVersion = card.upkVersionCode
        // Every create overwrites any stored lastSendingDataHashCode with this fixed value.
        cardCityBean.seedlingCardData?.lastSendingDataHashCode = 1297968891

        if (WeatherSeedlingCardUtils.isSeedlingCard(card.serviceId)) {
            // This marker is set only for isSeedlingCard services, and onShow resets it to "" for
            // those cards.
            cardCityBean.seedlingCardData?.policyName = "CREATE_POLICY_NAME"
        }

        // Must run after seedlingCardData has been ensured, because it writes the cache into that
        // object.
        handleTempCardUiDataCache(cardCityBean)

        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).updateCard(widgetCode, cardCityBean)

        //添加加载超时任务
        SeedlingLoadingTools.getInstance().addSeedlingLoadingTask(card)

        SeedlingCardDataTaskHandle.cardSendRetryCount[widgetCode] = 0
    }

    /**
     * onCardCreate时，若存在onUnSubscribed或onDestroy时临时保存且未过期的UI缓存，则复用到新卡片的数据中
     *
     * @param cityBean
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun handleTempCardUiDataCache(cityBean: CardCityBean) {
        // A bean with a null cardCode looks up the "" key.
        val uiDataCache = uiDataCacheMap[cityBean.cardCode ?: ""]
        if (uiDataCache == null) {
            DebugLog.d(TAG, "handleTempCardUiDataCache not exits uiDataCache.")
            return
        }
        // All three must hold: a matching widget code, an age under
        // TEMP_CARD_UI_DATA_CACHE_TIME_OUT, and a non-empty string. For example, a cache saved at
        // 10_000 with content passes at 10_500 but fails at 11_000.
        val checkAvailable = uiDataCache.widgetCode == cityBean.cardCode
                && (uiDataCache.cacheSaveTime + TEMP_CARD_UI_DATA_CACHE_TIME_OUT) > System.currentTimeMillis()
                && uiDataCache.uiDataCache.length > 0

        if (checkAvailable) {
            // On failure, the bean keeps whatever cardUiDataCache it already had.
            cityBean.seedlingCardData?.cardUiDataCache = uiDataCache.uiDataCache
        } else {
            DebugLog.d(TAG, "handleTempCardUiDataCache checkAvailable not pass.")
        }

        // 处理完缓存的UI数据之后，需要把已经过时的数据缓存给清理掉
        clearExpiredTempUiDataCache()
    }

    /**
     * Loads or creates the bean and applies the pushed Bundle through SeedlingDataParser. The id
     * and serviceId are set after parsing, so they override anything the parser wrote. The bean is
     * then saved and data is posted.
     */
    override fun onUpdateData(context: Context, card: SeedlingCard, data: Bundle) {
        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        DebugLog.d(TAG, "onUpdateData start widgetCode = $widgetCode")

        // The bean stores this first reading. The branch at the end calls checkCardDisplayCode
        // again and follows that second reading.
        val displayCode = checkCardDisplayCode()
        val storageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)

        var cardCityBean: CardCityBean? = storageManager.getCard(widgetCode)

        if (cardCityBean == null) {
            DebugLog.d(TAG, "onUpdateData add Seedling new Card, widgetCode= $widgetCode")
            cardCityBean = ObjectConstructInjector.constructCardCityBean().apply {
                this.cardCode = widgetCode
            }
            storageManager.addCard(widgetCode, cardCityBean)
        }

        if (cardCityBean.seedlingCardData == null) {
            DebugLog.d(TAG, "onUpdateData init seedlingCardData.")
            cardCityBean.seedlingCardData = ObjectConstructInjector.constructSeedlingCardBean()
        }

        cardCityBean.seedlingCardData?.upkVersion = card.upkVersionCode

        //根据动态下发的信息来设置卡片信息
        SeedlingDataParser.parseData(context, card, cardCityBean, data)
        // 同步当前卡片的seedlingCardId
        cardCityBean.seedlingCardData?.seedlingCardId = card.seedlingCardId
        // 同步当前卡片的serviceId
        cardCityBean.seedlingCardData?.seedlingCardServiceId = card.serviceId
        cardCityBean.displayCode = displayCode

        // Only cards that are not isSeedlingCard services propagate their data to stored cards
        // that share the serviceId, and this happens before this card is saved.
        if (!WeatherSeedlingCardUtils.isSeedlingCard(card.serviceId)) {
            // 更新相同serviceId卡片的数据
            storageManager.updateSameServiceIdSeedlingData(cardCityBean)
        }

        // 保存数据
        storageManager.updateCard(widgetCode, cardCityBean)

        StatisticsSeedlingUtils.statisticsSeedlingUpdateDataCard(
            card.seedlingCardId,
            cardCityBean.seedlingCardData?.toString() ?: ""
        )

        if (checkCardDisplayCode() != 1) {
            DebugLog.d(TAG, "onUpdateData cacheWeatherData widgetCode =" + widgetCode
                    + " displayCode " + cardCityBean.displayCode)
            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess("8 ${card.seedlingCardId}")
            // The flag is set on the in-memory bean after updateCard, and that bean is what
            // postCacheWeatherData receives. onShow sets the same flag to true.
            cardCityBean.seedlingCardData?.sendingCacheData = false
            // Posting runs in the provider's scope on IO, so onUpdateData returns without waiting.
            // The null-data branch below runs on the calling thread.
            seedlingCardDataProvider.getTaskScope().launch(Dispatchers.IO) {
                seedlingCardDataProvider.postCacheWeatherData(context, widgetCode, cardCityBean)
            }
        } else {
            DebugLog.d(TAG, "onUpdateData send null data ")
            seedlingCardDataProvider.postNullDataToCard(context, widgetCode, cardCityBean)
        }
    }

    /**
     * Resets the retry counter right away, then does the rest on an IO coroutine. A missing bean
     * means the card has had no stored data, so a bean is built from parser cache, a delete
     * request is sent and the bean is added. Afterwards either cache or normal data is posted.
     */
    override fun onShow(context: Context, card: SeedlingCard) {
        StatisticsSeedlingUtils.statisticsSeedlingShowCard(card.seedlingCardId)
        SeedlingInvalidCardCleanUtils.cleanRepeatCard(context, card)

        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        SeedlingCardDataTaskHandle.cardSendRetryCount[widgetCode] = 0

        seedlingCardDataProvider.getTaskScope().launch(Dispatchers.IO) {
            val displayCode = checkCardDisplayCode()
            DebugLog.d(TAG, "onShow(), widgetCode $widgetCode displayCode $displayCode")

            val storageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            var cardCityBean = storageManager.getCard(widgetCode)
            if (cardCityBean == null) {
                DebugLog.d(TAG, "onShow(), getCard is null, widgetCode =$widgetCode  ${card.seedlingCardId}")
                // 如果为空，说明卡片数据不存在，则新增一张卡片
                cardCityBean = ObjectConstructInjector.constructCardCityBean().apply {
                    this.cardCode = widgetCode
                    isLocationCity = true
                    // A newly built bean is stored with displayCode 1, while an existing bean
                    // takes the current reading. The posting decision below uses the local
                    // displayCode either way.
                    this.displayCode = 1
                    seedlingCardData = ObjectConstructInjector.constructSeedlingCardBean()
                    seedlingCardData?.seedlingCardId = card.seedlingCardId
                    seedlingCardData?.seedlingCardServiceId = card.serviceId
                }

                // onShow时 设置缓存的seedlingCityInfo
                SeedlingDataParser.parseDataByCache(
                    context = context, card = card,
                    cityBean = cardCityBean
                )

                // 未调用过onUpdateData的卡片，发送删除卡片的请求
                WeatherSeedlingCardUtils.sendDeleteSeedlingCard("not call onUpdateData card delete")

                // 存储
                storageManager.addCard(widgetCode, cardCityBean)

            } else {
                cardCityBean.displayCode = displayCode
            }

            // Clears the marker set by onCardCreate once the card is shown.
            if (WeatherSeedlingCardUtils.isSeedlingCard(cardCityBean.seedlingCardData?.seedlingCardServiceId) &&
                cardCityBean.seedlingCardData?.policyName == "CREATE_POLICY_NAME"
            ) {
                cardCityBean.seedlingCardData?.policyName = ""
            }

            // Only a bean loaded from storage can reach this point without seedlingCardData.
            if (cardCityBean.seedlingCardData == null) {
                DebugLog.d(TAG, "onShow init seedlingCardData.")
                cardCityBean.seedlingCardData = ObjectConstructInjector.constructSeedlingCardBean()
            }
            cardCityBean.seedlingCardData?.upkVersion = card.upkVersionCode
            cardCityBean.seedlingCardData?.sendingCacheData = true

            // Identity fields are filled only when missing. Existing non-empty values are kept
            // even if they differ from the card's.
            if (cardCityBean.seedlingCardData?.seedlingCardId.isNullOrEmpty()
                || cardCityBean.seedlingCardData?.seedlingCardServiceId.isNullOrEmpty()
            ) {
                cardCityBean.seedlingCardData?.seedlingCardId = card.seedlingCardId
                cardCityBean.seedlingCardData?.seedlingCardServiceId = card.serviceId
                DebugLog.d(
                    TAG, "onShow init set cardInfo,"
                            + "serviceId: " + card.serviceId + " "
                            + "seedlingCardId: " + card.seedlingCardId + " "
                )
            }
            storageManager.updateCard(widgetCode, cardCityBean)

            // Cache is posted only while a recent session exists for an isSeedlingCarCard service
            // and displayCode is not 1. Otherwise normalPostCardData decides.
            val allowPostCache = seedlingCardSessionProcess(card, displayCode)
            DebugLog.d(TAG, "onShow allowPostCache $allowPostCache")

            if (allowPostCache) {
                seedlingCardDataProvider.postCacheWeatherData(context, widgetCode, cardCityBean)
            } else {
                normalPostCardData(context, widgetCode, cardCityBean, displayCode)
            }

            DebugLog.d(TAG, "onShow finish widgetCode = ${WeatherSeedlingCardUtils.getWidgetCode(card)}")
        }
    }

    /**
     * Only logs the card info. The sizes are not used.
     */
    override fun onSizeChanged(context: Context, card: SeedlingCard, oldSize: Int, newSize: Int) {
        DebugLog.d(TAG, "cardInfo: ${WeatherSeedlingCardUtils.toSeedlingCardInfo(card)}")
    }

    /**
     * 车机卡片存在未超时的缓存会话时，允许直接发送缓存数据。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun seedlingCardSessionProcess(card: SeedlingCard, displayCode: Int): Boolean {
        // Example: a session stamped at elapsedRealtime 20_000 is accepted up to 25_000 and
        // rejected at 25_001.
        if (displayCode == 1) return false
        if (!WeatherSeedlingCardUtils.isSeedlingCarCard(card.serviceId)) return false

        val targetSession: CarSeedlingCardSession? = WeatherDataSeedlingIntentLogic.getCacheSeedlingSession()
        if (targetSession == null) {
            DebugLog.d(TAG, "seedlingCardSessionProcess target or source session is null.")
            return false
        }
        if (targetSession.elapsedRealtime + SESSION_DATA_TIME_OUT < SystemClock.elapsedRealtime()) {
            DebugLog.d(
                TAG, "seedlingCardSessionProcess session time out " +
                        "${targetSession.elapsedRealtime} timeout limit $SESSION_DATA_TIME_OUT."
            )
            return false
        }
        return true
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun normalPostCardData(
        context: Context,
        widgetCode: String,
        cityBean: CardCityBean,
        displayCode: Int
    ) {
        // Code 0 posts an update task and code 1 posts null data. Any other code posts nothing.
        withContext(Dispatchers.IO) {
            when (displayCode) {
                0 -> {
                    seedlingCardDataProvider.postUpdateWeatherTask(
                        context, widgetCode, cityBean, true,
                        10130
                    )
                }
                1 -> {
                    seedlingCardDataProvider.postNullDataToCard(context, widgetCode, cityBean)
                }
            }
        }
    }

    /**
     * Only logs. The stored card and any timers are left untouched.
     */
    override fun onHide(context: Context, card: SeedlingCard) {
        DebugLog.d(TAG, "onHide ${WeatherSeedlingCardUtils.getWidgetCode(card)}")
    }

    override fun onUnSubscribed(context: Context, card: SeedlingCard) {
        StatisticsSeedlingUtils.statisticsSeedlingUnSubscribedCard(card.seedlingCardId)

        if (WeatherSeedlingCardUtils.isSeedlingWidget(card.serviceId)) {
            StatisticsSeedlingUtils.statisticsWidgetUserUnSubscribe(card.serviceId)
        }

        // Must run before removeCard, because it reads the bean from storage. In the reverse order
        // it would find nothing to save.
        tempSaveCardUiDataCache(context, card)

        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).removeCard(widgetCode, true)

        SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(card)

        // Expired destination info is cleared only for isSeedlingCard services.
        if (WeatherSeedlingCardUtils.isSeedlingCard(card.serviceId)) {
            DestinationCityStorageManager.getInstance(context).clearExpireTimeDestinationInfo()
        }

        // Removing the counter rather than zeroing it leaves no entry for the code until the next
        // subscribe, create or show.
        SeedlingCardDataTaskHandle.cardSendRetryCount.remove(widgetCode)
    }

    /**
     * Does the same cleanup as onUnSubscribed, in the same order, but without the statistics
     * calls.
     */
    override fun onDestroy(context: Context, card: SeedlingCard) {
        tempSaveCardUiDataCache(context, card)
        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).removeCard(widgetCode, true)

        SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(card)

        if (WeatherSeedlingCardUtils.isSeedlingCard(card.serviceId)) {
            DestinationCityStorageManager.getInstance(context).clearExpireTimeDestinationInfo()
        }

        SeedlingCardDataTaskHandle.cardSendRetryCount.remove(widgetCode)
    }

    /**
     * 在onUnSubscribed，onDestroy时，临时把卡片中 SeedlingCardBean里面的UI数据缓存保存起来，以便之后在onCardCreate时复用。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun tempSaveCardUiDataCache(context: Context, card: SeedlingCard) {
        // Pruning first keeps the map from holding stale entries for other widget codes.
        clearExpiredTempUiDataCache()
        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        DebugLog.d(TAG, "tempSaveCardUiDataCache widgetCode $widgetCode")

        val cardCityBean = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            .getCard(widgetCode)
        val cardUiData = CardUiData()

        // With no bean or no seedlingCardData, nothing is saved and any earlier entry for the code
        // stays as it is.
        if (cardCityBean == null || cardCityBean.seedlingCardData == null) {
            DebugLog.e(TAG, "tempSaveCardUiDataCache cardCityBean or seedlingCardData is null")
            return
        }

        cardUiData.apply {
            // A missing cache is stored as "", which handleTempCardUiDataCache later rejects
            // through its length check.
            uiDataCache = cardCityBean.seedlingCardData?.cardUiDataCache ?: ""
            isLocationCity = cardCityBean.isLocationCity
            cacheSaveTime = System.currentTimeMillis()
            this.widgetCode = widgetCode
            cityCode = cardCityBean.cityCode ?: ""
        }
        uiDataCacheMap[widgetCode] = cardUiData
    }

    private fun clearExpiredTempUiDataCache() {
        // Map.filter returns a separate map, so the removals below do not change the collection
        // being iterated. The expiry test uses a strict <, which matches the boundary described at
        // TEMP_CARD_UI_DATA_CACHE_TIME_OUT.
        val expiredUiDataCaches = uiDataCacheMap.filter {
            it.value.cacheSaveTime + TEMP_CARD_UI_DATA_CACHE_TIME_OUT < System.currentTimeMillis()
        }
        DebugLog.d(TAG, "clearExpiredTempUiDataCache expiredUiDataCaches size ${expiredUiDataCaches.size}")
        if (expiredUiDataCaches.isEmpty()) {
            DebugLog.d(TAG, "clearExpiredTempUiDataCache expiredUiDataCaches is empty")
            return
        }

        expiredUiDataCaches.forEach {
            uiDataCacheMap.remove(it.key)
        }
    }

    override fun onCardObserve(context: Context, clientName: String, cards: List<SeedlingCard>) {
        // Passes the whole observed list to WeatherSeedlingCardUtils. clientName is not used.
        WeatherSeedlingCardUtils.handleSeedlingCardObserve(context, cards)
    }

    @VisibleForTesting
    fun checkCardDisplayCode(): Int {
        return WeatherSeedlingCardUtils.checkSeedlingCardDisplayCode()
    }

    @VisibleForTesting
    val seedlingCardDataProvider: ISeedlingCardDataTaskHandle by lazy { SeedlingCardDataProvider.instance }
}
