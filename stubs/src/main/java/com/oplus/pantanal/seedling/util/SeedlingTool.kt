// Stand-in for the seedling SDK's SeedlingTool: hands card data, seedling intents and app events to the
// system's seedling host. The host's subscriptions come in through the card provider (SeedlingCardWidgetProvider);
// with no host installed nothing is subscribed, so no card is known and sends fail.
package com.oplus.pantanal.seedling.util

import android.content.Context
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.bean.SeedlingIntent
import com.oplus.pantanal.seedling.intelligent.IntelligentData
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object SeedlingTool {
    private const val TAG = "SeedlingTool"
    const val RESULT_SUCCESS = 0
    const val RESULT_NO_HOST = -1

    /** Cards the host has subscribed, by service id; the host fills it, so without one it stays empty. */
    private val subscribedCards = ConcurrentHashMap<String, List<SeedlingCard>>()

    internal fun subscribed(card: SeedlingCard) {
        subscribedCards.compute(card.serviceId) { _, cards ->
            cards.orEmpty().filter { it.seedlingCardId != card.seedlingCardId } + card
        }
    }

    internal fun unSubscribed(card: SeedlingCard) {
        subscribedCards.computeIfPresent(card.serviceId) { _, cards ->
            cards.filter { it.seedlingCardId != card.seedlingCardId }.ifEmpty { null }
        }
    }

    internal fun observed(cards: List<SeedlingCard>) {
        subscribedCards.clear()
        subscribedCards.putAll(cards.groupBy { it.serviceId })
    }

    /** The last data handed over for each card, by seedling card id. */
    @JvmStatic
    val sentData = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun isSupportSeedlingCard(context: Context?): Boolean = false

    @JvmStatic
    fun getSeedlingCardMap(): Map<String, List<SeedlingCard>> = HashMap(subscribedCards)

    @JvmStatic
    fun updateData(card: SeedlingCard, businessData: JSONObject?, options: SeedlingCardOptions?) {
        val data = JSONObject()
        data.put("data", businessData ?: JSONObject.NULL)
        data.put("pageId", options?.pageId ?: JSONObject.NULL)
        sentData[card.seedlingCardId] = data
        Logger.i(TAG, "updateData ${card.seedlingCardId} page ${options?.pageId}")
    }

    @JvmStatic
    fun sendSeedling(context: Context, intent: SeedlingIntent): Int {
        Logger.i(TAG, "sendSeedling ${intent.action} ${intent.flag}: no seedling host")
        return RESULT_NO_HOST
    }

    @JvmStatic
    fun updateIntelligentData(context: Context, data: IntelligentData) {
        Logger.i(TAG, "updateIntelligentData ${data.eventCode} ${data.event}: no suggestion engine")
    }
}
