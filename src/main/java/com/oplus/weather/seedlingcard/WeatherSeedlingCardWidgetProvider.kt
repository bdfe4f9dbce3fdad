/*
 * Receives the seedling host's card lifecycle callbacks and passes each one unchanged to a single
 * WeatherSeedlingCardWidgetProviderDelegate, logging most of them first. The delegate is built on
 * the first callback and then reused for every card this provider instance serves, so any state it
 * keeps is shared by all those cards.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import android.os.Bundle
import com.oplus.pantanal.seedling.SeedlingCardWidgetProvider
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.weather.utils.DebugLog

/**
 * The weather seedling card's provider: each call of the seedling host goes to
 * WeatherSeedlingCardWidgetProviderDelegate.
 */
class WeatherSeedlingCardWidgetProvider : SeedlingCardWidgetProvider() {

    companion object {
        private const val TAG = "WeatherSeedlingCardWidgetProvider"
    }

    /**
     * by lazy uses Kotlin's default synchronized mode, so concurrent first callbacks still create
     * only one delegate.
     */
    private val delegate: WeatherSeedlingCardWidgetProviderDelegate by lazy {
        WeatherSeedlingCardWidgetProviderDelegate()
    }

    override fun onSubscribed(context: Context, card: SeedlingCard) {
        DebugLog.d(TAG, "onSubscribed $card")
        delegate.onSubscribed(context, card)
    }

    override fun onUnSubscribed(context: Context, card: SeedlingCard) {
        DebugLog.d(TAG, "onUnSubscribed $card")
        delegate.onUnSubscribed(context, card)
    }

    /**
     * Only the client name and the number of cards are logged, not the cards themselves.
     */
    override fun onCardObserve(context: Context, clientName: String, cards: List<SeedlingCard>) {
        DebugLog.d(TAG, "onCardObserve $clientName ${cards.size}")
        delegate.onCardObserve(context, clientName, cards)
    }

    override fun onCardCreate(context: Context, card: SeedlingCard) {
        DebugLog.d(TAG, "onCardCreate $card")
        delegate.onCardCreate(context, card)
    }

    override fun onUpdateData(context: Context, card: SeedlingCard, data: Bundle) {
        DebugLog.d(TAG, "onUpdateData $card")
        delegate.onUpdateData(context, card, data)
    }

    override fun onShow(context: Context, card: SeedlingCard) {
        DebugLog.d(TAG, "onShow $card")
        delegate.onShow(context, card)
    }

    /**
     * Size changes and hide are passed on without a log line, unlike the other callbacks.
     */
    override fun onSizeChanged(context: Context, card: SeedlingCard, oldSize: Int, newSize: Int) {
        delegate.onSizeChanged(context, card, oldSize, newSize)
    }

    override fun onHide(context: Context, card: SeedlingCard) {
        delegate.onHide(context, card)
    }

    override fun onDestroy(context: Context, card: SeedlingCard) {
        DebugLog.d(TAG, "onDestroy $card")
        delegate.onDestroy(context, card)
    }
}
