/*
 * Keeps the per-card records in the card city storage in step with card lifecycle events.
 * Subscribing adds a new record, or clears hasData on an existing one, and unsubscribing removes
 * the record. On resume, a coroutine on the provider's task scope, using the IO dispatcher, checks
 * whether privacy was agreed and stores that code on the card. It then either posts a weather
 * update or pushes empty data. Observing the current card list refills an empty store, or drops
 * quick cards that are no longer observed.
 */
package com.oplus.weather.quickcard.provider

import android.content.Context
import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherQuickCardWidgetProviderDelegate {
    companion object {
        private const val TAG = "WeatherQuickCardWidgetProviderDelegate"
    }

    /**
     * Typed as the task interface, so only the shared provider's task calls are used here; it is
     * resolved on first use.
     */
    private val weatherCardDataProvider: IWeatherCardDataTaskHandle by lazy { WeatherCardDataProvider.instance }

    /**
     * Returns 0 when the card may show weather data, 1 when the privacy statement is not agreed.
     */
    suspend fun checkCardDisplayCode(context: Context, widgetCode: String): Int {
        return if (ObjectConstructInjector.isPrivacyAgreed()) {
            0
        } else {
            1
        }
    }

    fun subscribed(context: Context, widgetCode: String) {
        DebugLog.i(
            TAG,
            "subscribed widgetCode $widgetCode context ${context.packageName} $context",
        )
        ObjectConstructInjector.constructCardCityStorageManager(context).run {
            getCard(widgetCode).run {
                if (null == this) {
                    DebugLog.i(TAG, "subscribed add new Card.")
                    CardCityBean().apply {
                        cardCode = widgetCode
                        addCard(widgetCode, this)
                    }

                } else {
                    DebugLog.i(TAG, "subscribed exits card data,reset default value.")
                    // Only hasData is reset; the existing record's other fields stay as they are
                    // and the record is written back.
                    hasData = false
                    updateCard(widgetCode, this)
                }
            }
        }
    }

    fun onResume(context: Context, widgetCode: String) {
        weatherCardDataProvider.getTaskScope().launch(Dispatchers.IO) {
            val displayCode = checkCardDisplayCode(context, widgetCode)
            DebugLog.d(TAG,
                "onResume widgetCode $widgetCode displayCode $displayCode"
            )
            val cardBean = CardCityStorageManager.getInstance(context).getCard(widgetCode)
                ?: CardCityBean().apply { cardCode = widgetCode }
            cardBean.displayCode = displayCode
            CardCityStorageManager.getInstance(context).updateCard(widgetCode, cardBean)

            when (displayCode) {
                0 -> {
                    // 10080: update scene used when the card is resumed
                    weatherCardDataProvider.postUpdateWeatherTask(
                        context, widgetCode, true, 10080,
                    )

                    StatisticsUtils.setQuickCardCity(widgetCode, cardBean.isLocationCity)
                }
                1 -> {
                    // When privacy is not agreed, the card receives null data instead of an update
                    // request.
                    weatherCardDataProvider.postNullDataToCard(context, widgetCode, cardBean)
                }
            }
        }
    }

    fun unSubscribed(context: Context, widgetCode: String) {
        CardCityStorageManager.getInstance(context).removeCard(widgetCode)
    }

    fun onCardsObserve(context: Context, widgetCodes: List<String>) {
        DebugLog.i(
            TAG,
            "onCardsObserve widgetCodes size ${widgetCodes.size} context ${context.packageName} $context",
        )
        ObjectConstructInjector.constructCardCityStorageManager(context).run {
            // An empty store while cards are still observed means stored data was cleared, so each
            // observed code gets a new blank record.
            if (getCardSize() == 0 && widgetCodes.isNotEmpty()) {
                DebugLog.i(
                    TAG,
                    "onCardsObserve store not has card,has clear data,start add subscribed card",
                )
                widgetCodes.forEach {
                    DebugLog.d(
                        TAG, "onCardsObserve add subscribed card widgetCode $it"
                    )
                    addCard(it, CardCityBean().apply {
                        this.cardCode = it
                    })
                }
            } else {
                getAllCard().forEach {
                    val cardType = getCardType(it.key)
                    // Only quick card types are removed when no longer observed
                    if (cardType == 222220089 || cardType == 222220088) {
                        // Example: if stored quick cards A and B exist and widgetCodes is [A],
                        // only B is removed; cards of other types are kept even when absent.
                        if (!widgetCodes.contains(it.key)) {
                            removeCard(it.key)
                            DebugLog.d(TAG, "onCardsObserve  remove card ${it.key}")
                        }
                    }
                }
            }
        }
    }
}
