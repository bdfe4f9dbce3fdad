/*
 * Keeps card city data for removed cards, one entry per widgetCode, in a private SharedPreferences
 * file of its own. Each entry also records the time the card was removed. saveRemovedCard wraps
 * the bean in a RemovedCardCityItem and stores its JSON. getRemovedCard reads the bean back.
 * clearExpiredRemovedCards deletes entries whose stored time is older than a given age. Callers
 * share one instance from getInstance, which is built on the application context.
 */
package com.oplus.weather.quickcard

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.oplus.weather.utils.DebugLog

/**
 * 缓存已移除的卡片城市信息
 * 使用SharedPreferences保存被移除的卡片城市信息，key为widgetCode，value为CardCityBean的json，
 * 包含移除时的时间戳
 */
class RemovedCardCityCache private constructor(context: Context) {
    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)


    /**
     * 移除卡片时缓存卡片城市信息
     * @param widgetCode 卡片widgetCode 用作key
     * @param bean 卡片城市信息
     */
    fun saveRemovedCard(widgetCode: String, bean: CardCityBean) {
        // Any failure while building or storing the entry is logged and swallowed, so removing a
        // card through SPCardCityStorageImpl.removeCard is never interrupted by this cache.
        try {
            val removedCardCityItem = RemovedCardCityItem(
                cardCityBean = bean,
                updateTime = System.currentTimeMillis()
            )

            // The androidx edit block uses apply by default, so the write reaches disk
            // asynchronously, while reads in this process see it at once.
            prefs.edit {
                putString(widgetCode, RemovedCardCityItem.toJson(removedCardCityItem))
            }

            DebugLog.d(TAG, "saveRemovedCard widgetCode=$widgetCode updateTime=${removedCardCityItem.updateTime}")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "saveRemovedCard error: ${e.message}", e)
        }
    }

    /**
     * 删除已过期的卡片城市信息
     * @param maxAgeMs 最长保留时间（毫秒）
     */
    fun clearExpiredRemovedCards(maxAgeMs: Long = 10 * 60 * 1000L) {
        try {
            // The default maxAgeMs is 10 * 60 * 1000 = 600000 ms. An entry saved at time T is
            // removed only once now - T exceeds that, for example at T + 600001.
            val currentTime = System.currentTimeMillis()
            val allEntries = prefs.all
            val keysToRemove = allEntries.entries
                .mapNotNull {
                    val value = it.value
                    // Non-string values, empty strings and JSON that fromJson cannot read (it
                    // returns null) are all left in place. Only readable entries that are too old
                    // are collected.
                    if (value is String && value.isNotEmpty()) {
                        val item = RemovedCardCityItem.fromJson(value)
                        if (item != null && (currentTime - item.updateTime) > maxAgeMs) {
                            it.key
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

            // All expired keys are removed in one editor, so there is a single write whatever the
            // count.
            if (keysToRemove.isNotEmpty()) {
                prefs.edit {
                    keysToRemove.forEach { remove(it) }
                }
                DebugLog.d(TAG, "clearExpiredRemovedCards removed ${keysToRemove.size} entries, keys=$keysToRemove")
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "clearExpiredRemovedCards error: ${e.message}", e)
        }
    }

    /**
     * 获取某个 widgetCode的
     * 的卡片数据
     */
    fun getRemovedCard(widgetCode: String): CardCityBean? {
        // Returns null when the key is absent or its JSON is unreadable. Age is not checked here,
        // so an expired entry is still returned until clearExpiredRemovedCards runs.
        val value = prefs.getString(widgetCode, null) ?: return null
        
        val item = RemovedCardCityItem.fromJson(value)
        return item?.cardCityBean
    }

    companion object {
        private const val TAG = "RemovedCardCityCache"
        private const val PREF_NAME = "removed_card_city_cache"

        @Volatile
        private var instance: RemovedCardCityCache? = null

        @JvmStatic
        fun getInstance(context: Context): RemovedCardCityCache {
            // Double-checked locking on the @Volatile field creates the instance once. Using
            // applicationContext keeps the singleton from holding an Activity. Any context passed
            // after the first call is ignored.
            return instance ?: synchronized(RemovedCardCityCache::class.java) {
                instance ?: RemovedCardCityCache(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
