/*
 * Card widget provider that picks a layout file from the card type in each widget code and passes
 * lifecycle callbacks on to WeatherQuickCardWidgetProviderDelegate. The smart engine version code
 * sits in a shared companion field. It is read once when the companion is first used and, while it
 * is still 0, read again from the context of each lifecycle callback. Create, pause and destroy
 * only log and refresh that version, while observe, subscribe, unsubscribe and resume also call
 * the delegate.
 */
package com.oplus.weather.quickcard

import android.content.Context
import com.oplus.cardwidget.serviceLayer.AppCardWidgetProvider
import com.oplus.cardwidget.util.getCardId
import com.oplus.cardwidget.util.getCardType
import com.oplus.cardwidget.util.getHostId
import com.oplus.smartenginehelper.dsl.DSLUtils
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.OplusFreezeManager
import com.oplus.weather.quickcard.provider.WeatherQuickCardWidgetProviderDelegate
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils

/**
 * 天气快捷卡片
 */
open class WeatherQuickCardWidgetProvider : AppCardWidgetProvider() {

    companion object {
        const val TAG = "WeatherQuickCardWidgetProvider"

        /**
         * 0 means the version has not been read yet. Every lifecycle callback below checks for 0
         * and retries with its own context, so the field stays 0 only until such a callback runs
         * and the read returns a nonzero code.
         */
        var SMART_ENGINE_VERSION: Long = 0
        init {
            // When WeatherApplication returns no context at companion load, the version stays 0
            // and the callbacks fill it in later.
            val appContext = WeatherApplication.getAppContext()
            SMART_ENGINE_VERSION = if (appContext == null) {
                0
            } else {
                DSLUtils.getEngineVersionCode(appContext)
            }
        }
    }

    /**
     * Built on first use. The delegate is not created until observe, subscribe, unsubscribe or
     * resume runs, because onCardCreate, onPause and onDestroy never touch it.
     */
    private val delegate: WeatherQuickCardWidgetProviderDelegate by lazy {
        WeatherQuickCardWidgetProviderDelegate()
    }

    override fun getCardLayoutName(widgetCode: String): String {
        DebugLog.i(TAG, "getCardLayoutName smartEngine version " + SMART_ENGINE_VERSION + " widgetCode " + widgetCode)
        // Only the card type decides the layout. Card id and host id are read here just for the
        // log line.
        val cardType = getCardType(widgetCode)
        val cardId = getCardId(widgetCode)
        val hostId = getHostId(widgetCode)
        DebugLog.i(TAG, "getCardLayoutName CardType $cardType CardId $cardId CardHost $hostId")
        // Five listed types each get their own layout file, and any other type value gets the
        // small layout.
        return when (cardType) {
            222220034 -> {
                "weather_quick_card_middle.json"
            }
            222220035 -> {
                "weather_quick_card_big.json"
            }
            222220088 -> {
                "weather_seedling_normal_one2two_card.json"
            }
            222220089 -> {
                "weather_seedling_normal_two2two_card.json"
            }
            777770015 -> {
                "weather_quick_card_dragonfly.json"
            }
            else -> {
                "weather_quick_card_small.json"
            }
        }
    }

    override fun onCardCreate(context: Context, widgetCode: String) {
        super.onCardCreate(context, widgetCode)
        DebugLog.d(TAG, "onCardCreate widgetCode $widgetCode")
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
        DebugLog.d(TAG, "onCardCreate")
    }

    override fun onCardsObserve(context: Context, widgetCodes: MutableList<String>) {
        super.onCardsObserve(context, widgetCodes)
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
        DebugLog.d(TAG, "onCardsObserve")
        // A list with more than one widget code triggers the statistics event, and then the whole
        // list goes to the delegate.
        if (widgetCodes.size > 1) {
            StatisticsUtils.setQuickCardMoreThanOneEvent()
        }
        delegate.onCardsObserve(context, widgetCodes)
    }

    override fun subscribed(context: Context, widgetCode: String) {
        super.subscribed(context, widgetCode)
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
        DebugLog.d(TAG, "subscribed")
        delegate.subscribed(context, widgetCode)
    }

    override fun unSubscribed(context: Context, widgetCode: String) {
        super.unSubscribed(context, widgetCode)
        DebugLog.i(TAG, "unSubscribed widgetCode $widgetCode")
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
        DebugLog.d(TAG, "unSubscribed")
        delegate.unSubscribed(context, widgetCode)
    }

    override fun onResume(context: Context, widgetCode: String) {
        // The freeze manager request comes first, before the version check and before the delegate
        // handles the resume.
        OplusFreezeManager.requestFrozenDelay(context, true)
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
        DebugLog.d(TAG, "onResume smartEngine version " + SMART_ENGINE_VERSION + " widgetCode " + widgetCode)
        delegate.onResume(context, widgetCode)
    }

    override fun onPause(context: Context, widgetCode: String) {
        super.onPause(context, widgetCode)
        DebugLog.d(TAG, "onPause $widgetCode")
        // Pause only logs and refreshes the version here and is not forwarded to the delegate.
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
    }

    override fun onDestroy(context: Context, widgetCode: String) {
        super.onDestroy(context, widgetCode)
        DebugLog.d(TAG, "onDestroy $widgetCode")
        // Destroy, like pause, only refreshes the version here and is not forwarded to the
        // delegate.
        if (SMART_ENGINE_VERSION == 0.toLong()) {
            SMART_ENGINE_VERSION = DSLUtils.getEngineVersionCode(context)
        }
    }


}
