/*
 * Delivers weather data to seedling cards. The first postUpdateCommand looks up the card by its
 * seedling id and checks the bean against the stored copy of the card while holding a shared lock.
 * It then cancels loading timeouts, either for this card alone or for matching sibling cards, and
 * hands a send task to SeedlingSendDataManager. checkDataValidity turns the null result of
 * compareSeedlingCardData into a pass, and the reason code of a failed check goes to statistics.
 * Because the object is a singleton, checkDataLock makes validity checks run one at a time across
 * all callers and threads.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.SeedlingCardBean
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

object SeedlingCardDataDelivery {
    private const val TAG = "SeedlingCardDataDelivery"
    /**
     * Milliseconds that tryLock waits before checkDataValidity gives up with reason "9".
     */
    private const val CHECK_DATA_LOCK_WAIT_TIMEOUT = 500L

    /**
     * Used only by checkDataValidity to make the read of stored card data and the comparison run
     * one caller at a time.
     */
    private val checkDataLock = ReentrantLock()

    /**
     * 投递卡片数据
     */
    @JvmStatic
    fun postUpdateCommand(widgetCode: String, cardCityBean: CardCityBean, dataBean: BaseSeedlingCardBean) {
        // This is null when the bean has no seedlingCardData.
        val seedlingCardId = cardCityBean.seedlingCardData?.seedlingCardId
        DebugLog.d(TAG, "postUpdateCommand widgetCode $widgetCode ${dataBean.dataFromUiDataCache}" +
                " ,seedlingCardId $seedlingCardId")
        DebugLog.ds(TAG, "postUpdateCommand widgetCode $widgetCode ${dataBean.cityName} ${dataBean.cityCode} " +
                "${dataBean.cityWeatherTemp}${dataBean.cityWeatherTempUnit}")
        val card = WeatherSeedlingCardUtils.getSeedlingCard(seedlingCardId)
        if (card == null) {
            DebugLog.d(TAG, "postUpdateCommand fail, seedlingCard is null. widgetCode =$widgetCode")
            return
        }
        //数据可靠性检查
        val checkResult = checkDataValidity(widgetCode, cardCityBean, dataBean.cityCode ?: "")
        if (!checkResult.first) {
            DebugLog.d(true, TAG, "postUpdateCommand fail, seedlingCardData is change. widgetCode =$widgetCode")
            // Only failures are reported, and each carries the reason code chosen by
            // checkDataValidity.
            StatisticsSeedlingUtils.statisticsSeedlingCardDataProcess(checkResult.second)
            return
        }

        // A sendingCacheData of null does not count as false. For example, with null and
        // dataFromUiDataCache false the data is treated as cache data, not own data.
        val oneselfData = cardCityBean.seedlingCardData?.sendingCacheData == false || dataBean.dataFromUiDataCache
        DebugLog.d(TAG, "postUpdateCommand widgetCode =$widgetCode oneselfData $oneselfData")
        // Own data cancels only this card's loading timeout. Cache data instead cancels the
        // timeouts of every card that cancelSamePolicyCardTimeOutTask matches.
        if (oneselfData) {
            SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(card)
        } else {
            cancelSamePolicyCardTimeOutTask(cardCityBean)
        }

        // Own data is only sent when the last sent data carries the expected hash code
        if (oneselfData && 1297968891 != cardCityBean.seedlingCardData?.lastSendingDataHashCode) {
            DebugLog.d(TAG,
                "postUpdateCommand send cache data fail. reason send data. widgetCode =$widgetCode")
            return
        }

        // oneselfData is passed through so that SeedlingSendDataManager.execute receives it with
        // the task.
        postUpdateCommand(card, cardCityBean, dataBean, oneselfData)
    }

    /**
     * Cancels the loading timeout tasks of other cards that share the service and policy of the given card.
     */
    @JvmStatic
    @VisibleForTesting
    fun cancelSamePolicyCardTimeOutTask(originCardBean: CardCityBean) {
        // Each return@forEach below skips only the current entry, and the loop goes on with the
        // next card.
        WeatherSeedlingCardUtils.getAllSeedlingCard().forEach { (_, cardCityBean) ->
            val seedlingCard = WeatherSeedlingCardUtils.getSeedlingCard(cardCityBean.seedlingCardData?.seedlingCardId)
            if (seedlingCard == null) {
                return@forEach
            }

            // A null service id on both sides counts as equal, so such cards still match.
            if (originCardBean.seedlingCardData?.seedlingCardServiceId
                != cardCityBean.seedlingCardData?.seedlingCardServiceId) {
                return@forEach
            }

            // Cards whose policy is the literal "CREATE_POLICY_NAME" never have their timeout
            // cancelled here.
            if (cardCityBean.seedlingCardData?.policyName == "CREATE_POLICY_NAME") {
                return@forEach
            }

            if (originCardBean.seedlingCardData?.seedlingIsLocationCard
                != cardCityBean.seedlingCardData?.seedlingIsLocationCard) {
                return@forEach
            }

            // For location cards only the policy grouping matters, and coordinates are ignored. An
            // origin under "CHECK_BEFORE_SLEEP" cancels only "CHECK_BEFORE_SLEEP" cards. Any other
            // origin policy cancels every card whose policy is not "CHECK_BEFORE_SLEEP".
            if (originCardBean.seedlingCardData?.seedlingIsLocationCard == true) {
                if (originCardBean.seedlingCardData?.policyName == "CHECK_BEFORE_SLEEP") {
                    if (cardCityBean.seedlingCardData?.policyName == "CHECK_BEFORE_SLEEP") {
                        SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(seedlingCard)
                    }
                } else if (cardCityBean.seedlingCardData?.policyName != "CHECK_BEFORE_SLEEP") {
                    SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(seedlingCard)
                }
            } else {
                // Non-location cards must match on latitude, longitude, weatherDate and policy
                // name, all four, before their timeout is cancelled.
                if (originCardBean.seedlingCardData?.latitude == cardCityBean.seedlingCardData?.latitude
                    && originCardBean.seedlingCardData?.longitude == cardCityBean.seedlingCardData?.longitude
                    && originCardBean.seedlingCardData?.weatherDate == cardCityBean.seedlingCardData?.weatherDate
                    && originCardBean.seedlingCardData?.policyName == cardCityBean.seedlingCardData?.policyName) {
                    SeedlingLoadingTools.getInstance().cancelLoadingTimeOutTask(seedlingCard)
                }
            }
        }
    }

    /**
     * Checks under a lock whether the card data to be sent still matches the stored card data.
     * Returns whether the data is valid together with a reason code.
     */
    @JvmStatic
    @VisibleForTesting
    fun checkDataValidity(
        widgetCode: String,
        oldCardCityBean: CardCityBean,
        cityKey: String
    ): Pair<Boolean, String> {
        // This stays null when compareSeedlingCardData finds no mismatch, and null means the data
        // passed.
        var resultPair: Pair<Boolean, String>? = null
        // On timeout the method returns at once and never calls unlock, because the lock was not
        // acquired.
        if (!checkDataLock.tryLock(CHECK_DATA_LOCK_WAIT_TIMEOUT, TimeUnit.MILLISECONDS)) {
            DebugLog.d(TAG, "checkDataValidity lock fail return false.")
            return Pair(false, "9")
        }

        // The finally block releases the lock even if the comparison throws; the exception still
        // reaches the caller.
        try {
            resultPair = compareSeedlingCardData(widgetCode, oldCardCityBean, cityKey)
        } finally {
            DebugLog.d(TAG, "checkDataValidity release lock.")
            checkDataLock.unlock()
        }

        // The "pass" log is written only for the default pair. Early returns such as reason "11"
        // do not log it.
        return resultPair ?: Pair(true, "").apply {
            DebugLog.d(TAG, "checkDataValidity pass")
        }
    }

    /**
     * Compares the caller's bean with the copy read fresh from storage by widget code. It returns
     * the first failing reason, or null when every check passes.
     */
    private fun compareSeedlingCardData(
        widgetCode: String,
        oldCardCityBean: CardCityBean,
        cityKey: String
    ): Pair<Boolean, String>? {
        val oldSeedlingCardData = oldCardCityBean.seedlingCardData
        val context: Context = WeatherApplication.getAppContext()
        val cacheCardBean = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            .getCard(widgetCode)
        val cacheSeedlingCardData = cacheCardBean?.seedlingCardData
        // Reason "10" includes both seedling card ids, and either id may print as null.
        if (cacheSeedlingCardData == null || oldSeedlingCardData == null) {
            DebugLog.d(TAG, "checkDataValidity fail seedlingCardData not same  " +
                    "$cacheSeedlingCardData $oldSeedlingCardData")
            return Pair(
                false, "10 ${cacheSeedlingCardData?.seedlingCardId} " +
                        oldSeedlingCardData?.seedlingCardId
            )
        }
        // A stored displayCode of 1 passes at once with reason "11", before any field is compared.
        if (cacheCardBean?.displayCode == 1) {
            DebugLog.d(TAG, "checkDataValidity cacheCardBean skip null data send check.")
            return Pair(true, "11")
        }
        // The ignoreCase argument is false, so policy names must match exactly, including case.
        if (!oldSeedlingCardData.policyName
                .equals(cacheSeedlingCardData.policyName, false)) {
            DebugLog.d(TAG, "checkDataValidity  policyName is not equals")
            return Pair(false, "12")
        }
        if (oldSeedlingCardData.weatherDate != cacheSeedlingCardData.weatherDate) {
            DebugLog.d(TAG, "checkDataValidity  weatherData is not same")
            return Pair(false, "13")
        }
        if (oldSeedlingCardData.latitude != cacheSeedlingCardData.latitude ||
            oldSeedlingCardData.longitude != cacheSeedlingCardData.longitude) {
            DebugLog.d(TAG, "checkDataValidity latitude or longitude check fail")
            return Pair(false, "14")
        }
        // This check applies only when the stored card is a location card. If the database has no
        // location city, the check passes.
        if (cacheSeedlingCardData.seedlingIsLocationCard) {
            val locationCityInfo = WeatherDatabaseHelper.getInstance().getLocationCity(true)
            if (locationCityInfo != null && locationCityInfo.locationKey != cityKey) {
                DebugLog.ds(TAG, "checkDataValidity fail locationCityInfo " +
                        "${locationCityInfo.cityName}  cityKey $cityKey")
                return Pair(
                    false, "2 ${locationCityInfo.cityName} $cityKey"
                )
            }
            DebugLog.ds(TAG, "current locationCityInfo ${locationCityInfo?.cityName}  cityKey $cityKey")
        }
        // A null result tells checkDataValidity that every check passed.
        return null
    }

    @JvmStatic
    fun postUpdateCommand(card: SeedlingCard, cityBean: CardCityBean, bean: BaseSeedlingCardBean, oneselfData: Boolean) {
        DebugLog.d(TAG, "postUpdateCommand widgetCode ${WeatherSeedlingCardUtils.getWidgetCode(card)} card: $card")
        // A null result is passed unchanged into the send task.
        val businessData: JSONObject? = bean.businessDataPack()
        val options: SeedlingCardOptions = bean.buildSeedlingCardOptions()
        DebugLog.d(true, TAG, "postUpdateCommand widgetCode: ${cityBean.cardCode} " +
                "seedlingCardId: ${cityBean.seedlingCardData?.seedlingCardId} " +
                "seedlingCardServiceId: ${cityBean.seedlingCardData?.seedlingCardServiceId} " +
                "displayCode: ${cityBean.displayCode} options pageId ${options.pageId} ")
        // The card, data, options and both beans are bundled into one task, and oneselfData is
        // passed to execute alongside it.
        SeedlingSendDataManager.execute(
            SeedlingSendDataManager.CardDataSendRunTask(card, businessData, options, bean, cityBean), oneselfData
        )
    }
}
