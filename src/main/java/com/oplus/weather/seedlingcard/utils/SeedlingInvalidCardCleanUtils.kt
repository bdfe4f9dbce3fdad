/*
 * Removes stored card records that repeat a live card or belong to one fixed service id.
 * cleanRepeatCard takes a newly bound card, finds other stored widget codes that decode to the
 * same card id and host id, and deletes them. locateCityNotReadyClean deletes every stored record
 * whose service id equals one fixed literal. Both methods read and delete through a storage
 * manager built by ObjectConstructInjector, and each removeCard call passes true.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context

import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.seedling.SeedlingConstant
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import kotlin.jvm.JvmStatic

object SeedlingInvalidCardCleanUtils {
    
    private const val TAG = "SeedlingRepeatCardCleanUtils"
    
    @JvmStatic
    fun cleanRepeatCard(context: Context, card: SeedlingCard) {
        // Cards for which isSeedlingCard holds are skipped entirely; only other cards are checked
        // for repeats.
        if (WeatherSeedlingCardUtils.isSeedlingCard(card.serviceId)) {
            return
        }
        val widgetCode = WeatherSeedlingCardUtils.getWidgetCode(card)
        DebugLog.d(TAG, "cleanRepeatCard curr widgetCode: $widgetCode")
        
        val storageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
        // Records with no card data get an empty service id. Records whose service id is in the
        // widget list or passes isSeedlingCard are left out of the comparison, so this method
        // never removes them.
        val activeCard = storageManager.getAllCard().filterNot { 
            val cardData = it.value.seedlingCardData
            val serviceId = cardData?.seedlingCardServiceId ?: ""
            SeedlingConstant.SEEDLING_CARD_WIDGET_SERVICE_ID_LIST.contains(serviceId) || 
            WeatherSeedlingCardUtils.isSeedlingCard(serviceId)
        }
        
        val currCardId = "${card.cardId}"
        val currHostId = "${card.host.hostId}"
        
        // A stored key matches only when both the card id and the host id decoded from it equal
        // the current card's. The current card's own widget code is then dropped so its record
        // survives.
        val sameCards = activeCard.filter {
            val cardId = WeatherSeedlingCardUtils.getCardIdByWidgetCode(it.key)
            val hostId = WeatherSeedlingCardUtils.getHostIdByWidgetCode(it.key)
            cardId == currCardId && currHostId == hostId
        }.filterNot { it.key == widgetCode }
        
        DebugLog.d(TAG, "cleanRepeatCard sameCards size: ${sameCards.size}")
        
        sameCards.forEach { 
            DebugLog.d(TAG, "cleanRepeatCard remove card ${it.key}")
            storageManager.removeCard(it.key, true)
        }
    }
    
    @JvmStatic
    fun locateCityNotReadyClean() {
        // Without an application context no storage manager can be built, so nothing is removed.
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.d(TAG, "locateCityNotReadyClean context is null return.")
            return
        }
        val storageManager = ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
        val carCards = storageManager.getAllCard().filter {
            val serviceId = it.value.seedlingCardData?.seedlingCardServiceId ?: ""
            "536873000" == serviceId
        }
        DebugLog.d(TAG, "locateCityNotReadyClean carCards size: ${carCards.size}")
        carCards.forEach {
            DebugLog.d(TAG, "locateCityNotReadyClean remove card ${it.key}")
            storageManager.removeCard(it.key, true)
        }
    }
}
