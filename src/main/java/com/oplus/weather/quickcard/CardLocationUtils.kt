/*
 * Starts a background location request for cards and, once its callback reports a status,
 * refreshes card weather data on the IO dispatcher. Status 0 updates only the given widgetCode,
 * through whichever task handles were passed. Status 1 ignores the handles and walks both card
 * stores, posting an update for every card marked as a location card. Any other status posts
 * nothing. The callback work runs in a lazily created scope owned by this object, so cancelling
 * the caller's coroutine does not cancel it.
 */
package com.oplus.weather.quickcard

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.oplus.weather.quickcard.provider.IWeatherCardDataTaskHandle
import com.oplus.weather.quickcard.provider.WeatherCardDataProvider
import com.oplus.weather.seedlingcard.logic.ISeedlingCardDataTaskHandle
import com.oplus.weather.seedlingcard.logic.SeedlingCardDataProvider
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 卡片定位
 */
object CardLocationUtils {
    const val TAG: String = "CardLocationUtils"
    /**
     * Built on first use with a SupervisorJob, so one failed update launch does not cancel the
     * scope or any later launch.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob())
    }

    @JvmStatic
    @Suppress("NestedBlockDepth")
    suspend fun triggerCardLocation(
        context: Context,
        widgetCode: String,
        taskHandle: IWeatherCardDataTaskHandle? = null,
        seedlingTask: ISeedlingCardDataTaskHandle? = null
    ) {
        DebugLog.d(TAG, "triggerCardLocation widgetCode $widgetCode")
        // The update work happens only inside this callback; nothing is posted until the location
        // helper reports a status.
        LocationServiceHelper.triggerCardBackgroundLocation(context) { status ->
            DebugLog.d(TAG, "location end,triggerCardLocation action.")
            // The launch uses the object's own scope, not the caller's, and the IO dispatcher
            // because the card storage reads happen here.
            scope.launch(Dispatchers.IO) {
                // Status 0 refreshes only the card identified by widgetCode, with needLocation
                // false for the quick card update.
                if (status == 0) {
                    DebugLog.d(TAG, "triggerCardLocation has location,send last location cache widgetCode $widgetCode.")
                    taskHandle?.postUpdateWeatherTask(
                        context,
                        widgetCode,
                        needLocation = false,
                        10060
                    )
                    // A seedling update also needs the stored card; if getCard returns null, no
                    // seedling update is posted for this widgetCode.
                    seedlingTask?.let {
                        val widgetData =
                            ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).getCard(widgetCode)
                        widgetData?.let {
                            DebugLog.d(TAG, "triggerCardLocation has location,seedlingTask widgetCode =$widgetCode")
                            seedlingTask.postUpdateWeatherTask(
                                context,
                                widgetCode,
                                widgetData,
                                false,
                                10110
                            )
                        }
                    }
                } else if (status == 1) {
                    // Status 1 does not use widgetCode or the passed handles. Instead it refreshes
                    // every location quick card and then every location seedling card.
                    DebugLog.d(TAG, "send last location, widgetCode $widgetCode.")
                    quickCardUpdateWeatherTask(context)
                    seedlingCardUpdateWeatherTask(context)
                }
            }
        }
    }

    /**
     * 触发更新定位类快应用卡片的天气数据
     */
    @JvmStatic
    @VisibleForTesting
    @Suppress("NestedBlockDepth")
    suspend fun quickCardUpdateWeatherTask(context: Context) {
        DebugLog.d(TAG, "triggerCardLocation send all card latest location data.")
        val allCards = CardCityStorageManager.getInstance(context).getAllCard()
        val cardWidgets = mutableMapOf<String, CardCityBean>()
        allCards.forEach {
            // Only cards with displayCityType 1 are kept. For example, stored cards {a: type 1, b:
            // type 0} leave just a.
            if (it.value.displayCityType == 1) {
                cardWidgets[it.key] = it.value
            }
        }
        DebugLog.d(TAG, "all sort card size ${cardWidgets.size}")

        DebugLog.d(TAG, "background location end,notify all sort card update.")
        // When no card matches, nothing is posted.
        if (cardWidgets.isNotEmpty()) {
            cardWidgets.forEach {
                val widgetCode = it.key
                DebugLog.d(TAG, "notify $widgetCode sort card update.")
                // This goes through the singleton provider, not a caller-supplied handle.
                WeatherCardDataProvider.getInstance().postUpdateWeatherTask(
                    context,
                    widgetCode,
                    false,
                    10060
                )
            }
        }
    }

    /**
     * 触发更新定位类 Seedling 卡片的天气数据
     */
    @JvmStatic
    @VisibleForTesting
    @Suppress("NestedBlockDepth")
    suspend fun seedlingCardUpdateWeatherTask(context: Context) {
        DebugLog.d(TAG, "triggerCardLocation send all card latest location data.")
        val allCards = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context).getAllCard()
        val cardWidgets = mutableMapOf<String, CardCityBean>()
        allCards.forEach {
            val seedlingCardData = it.value.seedlingCardData
            // Cards without seedlingCardData are skipped, as are cards whose
            // seedlingIsLocationCard flag is false.
            if (seedlingCardData != null && seedlingCardData.seedlingIsLocationCard) {
                cardWidgets[it.key] = it.value
            }
        }
        DebugLog.d(TAG, "all sort card size ${cardWidgets.size}")
        DebugLog.d(TAG, "background location end,notify all sort card update.")
        if (cardWidgets.isNotEmpty()) {
            cardWidgets.forEach {
                val widgetCode = it.key
                DebugLog.d(TAG, "notify $widgetCode sort card update.")
                // The bean read from storage is passed on directly, so no second getCard lookup is
                // needed.
                SeedlingCardDataProvider.getInstance().postUpdateWeatherTask(
                    context,
                    widgetCode,
                    it.value,
                    false,
                    10110
                )
            }
        }
    }
}
