/*
 * A process-wide singleton that passes every ICardCityStorage call straight to one
 * SPCardCityStorageImpl it creates. It adds no logic or caching of its own, so the semantics of
 * add, update, remove, clear and lookup are those of that implementation.
 */
package com.oplus.weather.quickcard

import android.content.Context
import com.oplus.weather.WeatherApplication
import kotlin.jvm.JvmStatic

class CardCityStorageManager(context: Context) : ICardCityStorage {
    /**
     * The only backend; every override below forwards to it with unchanged arguments.
     */
    private var storage : ICardCityStorage = SPCardCityStorageImpl(context)

    companion object{
        private var instance : CardCityStorageManager? = null

        // The context is used only when the first instance is built; later calls return that
        // instance and ignore the context passed in.
        @JvmStatic
        fun getInstance(context: Context = WeatherApplication.getAppContext()) : CardCityStorageManager {
            if(instance == null){
                // The null check is repeated inside the lock so two threads racing past the outer
                // check cannot both build an instance.
                synchronized(CardCityStorageManager::class.java){
                    if(instance == null){
                        instance = CardCityStorageManager(context)
                    }
                }
            }
            return instance!!
        }
    }


    override fun addCard(widgetCode: String, bean: CardCityBean): Boolean {
        return storage.addCard(widgetCode, bean)
    }

    override fun getCard(cardType: Int, cardId: Int, hostId: Int): CardCityBean? {
        return storage.getCard(cardType, cardId, hostId)
    }

    override fun removeCard(widgetCode: String, commit: Boolean) {
        storage.removeCard(widgetCode, commit)
    }

    override fun getCard(widgetCode: String): CardCityBean? {
        return storage.getCard(widgetCode)
    }

    override fun updateCard(widgetCode: String, bean: CardCityBean): Boolean {
        return storage.updateCard(widgetCode, bean)
    }

    override fun updateCard(
        cardType: Int,
        cardId: Int,
        hostId: Int,
        bean: CardCityBean
    ): Boolean {
        return storage.updateCard(cardType, cardId, hostId, bean)
    }

    override fun getAllCard(): Map<String, CardCityBean> {
        return storage.getAllCard()
    }

    override fun getCardSize(): Int {
        return storage.getCardSize()
    }

    override fun clear(isCommit: Boolean) {
        storage.clear(isCommit)
    }

}
