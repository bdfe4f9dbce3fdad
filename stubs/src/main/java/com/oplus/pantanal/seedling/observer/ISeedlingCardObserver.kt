// Stand-in for the seedling SDK's ISeedlingCardObserver: which of the app's cards a host has subscribed.
package com.oplus.pantanal.seedling.observer

import android.content.Context
import com.oplus.pantanal.seedling.bean.SeedlingCard

interface ISeedlingCardObserver {
    fun onSubscribed(context: Context, card: SeedlingCard)

    fun onUnSubscribed(context: Context, card: SeedlingCard)

    fun onCardObserve(context: Context, clientName: String, cards: List<SeedlingCard>)
}
