/*
 * Implements ICardCityStorage by storing each card's CardCityBean as JSON in a SharedPreferences
 * file keyed by widgetCode. A ConcurrentHashMap sits in front of the file as a read cache. getCard
 * fills the cache lazily from the file, addCard and updateCard write to both, and getAllCard
 * reloads the whole cache from the file. removeCard copies the bean into RemovedCardCityCache
 * before deleting it. The overloads that take cardType, cardId and hostId turn them into a
 * widgetCode with WeatherCardUtils.getWidgetCode and then delegate.
 */
package com.oplus.weather.quickcard

import android.content.Context
import android.content.SharedPreferences
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.DebugLog
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class SPCardCityStorageImpl(
    context: Context = WeatherApplication.getAppContext(),
    sharedName: String = SHARED_PREFERENCES_NAME,
) : ICardCityStorage {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(sharedName, Context.MODE_PRIVATE)

    /**
     * Holds the beans that have been read or written so far. clear empties it and getAllCard
     * replaces its contents.
     */
    private val cacheMap: ConcurrentHashMap<String, CardCityBean> = ConcurrentHashMap()
    private val appContext: Context = context.applicationContext

    override fun addCard(widgetCode: String, bean: CardCityBean): Boolean {
        // When the key already exists, the call goes to updateCard so its lastUpdateTime merge
        // applies. Otherwise the value is committed synchronously and the commit result is
        // returned.
        return if (sharedPreferences.contains(widgetCode)) {
            updateCard(widgetCode, bean)
        } else {
            cacheMap[widgetCode] = bean
            val commit = sharedPreferences.edit()
                .putString(widgetCode, CardCityBean.beanToJson(bean))
                .commit()
            DebugLog.i(TAG, "addCard widgetCode $widgetCode flag $commit")
            commit
        }
    }

    override fun removeCard(widgetCode: String, commit: Boolean) {
        DebugLog.i(TAG, "removeCard widgetCode $widgetCode")
        // 移除前保存卡片信息到缓存中
        getCard(widgetCode)?.let {
            RemovedCardCityCache.getInstance(appContext).saveRemovedCard(widgetCode, it)
        }
        cacheMap.remove(widgetCode)
        if (sharedPreferences.contains(widgetCode)) {
            DebugLog.i(TAG, "removeCard has ,start remove.")
            val preferences = sharedPreferences.edit().remove(widgetCode)
            // The commit flag picks a synchronous commit or an asynchronous apply. Neither result
            // is returned to the caller.
            if (commit) {
                preferences.commit()
            } else {
                preferences.apply()
            }
        }
    }

    override fun getCard(widgetCode: String): CardCityBean? {
        DebugLog.i(TAG, "getCard widgetCode $widgetCode")
        var cardCityBean: CardCityBean? = cacheMap[widgetCode]
        if (cardCityBean != null) {
            return cardCityBean
        }
        if (sharedPreferences.contains(widgetCode)) {
            DebugLog.i(TAG, "has widgetCode,start get.")
            // An empty stored string is treated as absent: null is returned and nothing is cached.
            val value = sharedPreferences.getString(widgetCode, "") ?: ""
            if (value.isNotEmpty()) {
                DebugLog.i(TAG, "val is not empty,start parse.")
                cardCityBean = CardCityBean.parseToBean(value)
                cacheMap[widgetCode] = cardCityBean
                return cardCityBean
            }
        }
        return null
    }

    override fun updateCard(widgetCode: String, bean: CardCityBean): Boolean {
        DebugLog.i(TAG, "updateCard widgetCode $widgetCode")
        val remove = cacheMap.remove(widgetCode)
        // Keeps the newer lastUpdateTime by changing the incoming bean itself. For example, cached
        // 2000 and incoming 1000 sets the bean to 2000, while incoming 3000 stays 3000. Only the
        // cached entry is compared, not the copy in the file.
        if (remove != null && remove.lastUpdateTime > bean.lastUpdateTime) {
            bean.lastUpdateTime = remove.lastUpdateTime
        }
        cacheMap[widgetCode] = bean
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.remove(widgetCode)
        val commit = editor.putString(widgetCode, CardCityBean.beanToJson(bean)).commit()
        DebugLog.i(TAG, "updateCard widgetCode $widgetCode flag $commit")
        return commit
    }

    override fun getCard(cardType: Int, cardId: Int, hostId: Int): CardCityBean? {
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, hostId)
        return getCard(widgetCode)
    }

    override fun updateCard(
        cardType: Int,
        cardId: Int,
        hostId: Int,
        bean: CardCityBean
    ): Boolean {
        DebugLog.d(
            TAG,
            "updateCard cardType $cardType cardId $cardId hostId $hostId "
        )
        DebugLog.d(TAG, "updateCard bean $bean")
        val widgetCode = WeatherCardUtils.getWidgetCode(cardType, cardId, hostId)
        return updateCard(widgetCode, bean)
    }

    override fun getCardSize(): Int {
        // Counts every key in the file, including non-string values, so the result can be larger
        // than the map getAllCard returns.
        val all = sharedPreferences.all
        DebugLog.d(TAG, "getCardSize size " + all.size)
        return all.size
    }

    override fun getAllCard(): Map<String, CardCityBean> {
        val allValue = sharedPreferences.all
        val map: MutableMap<String, CardCityBean> = LinkedHashMap()
        for (entry in allValue.entries) {
            val value = entry.value
            // Non-string values are skipped and do not appear in the returned map.
            if (value is String) {
                map[entry.key] = CardCityBean.parseToBean(value)
                DebugLog.i(TAG, "getAllCard key " + entry.key)
            }
        }
        DebugLog.i(TAG, "getAllCard all card size " + map.size)
        // The cache is replaced by the freshly parsed set, which drops any cached entries that are
        // no longer in the file.
        cacheMap.clear()
        cacheMap.putAll(map)
        return map
    }

    override fun clear(isCommit: Boolean) {
        // Wipes the cache and every key in this preferences file. Entries saved in
        // RemovedCardCityCache are left as they are.
        cacheMap.clear()
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    companion object {
        const val TAG: String = "SPCardCityStorageImpl"
        private const val SHARED_PREFERENCES_NAME = "card_city_storage"
    }
}
