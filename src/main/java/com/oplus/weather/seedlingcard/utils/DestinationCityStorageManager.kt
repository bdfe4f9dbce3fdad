/*
 * Wraps an IDestinationCityStorage backed by SPDestinationCityStorageImpl and adds a size cap and
 * expiry cleanup on top. Most calls pass straight through. addDestinationInfo first evicts the
 * entry with the earliest expiredTime when a new key arrives at the cap.
 * clearExpireTimeDestinationInfo drops entries whose expiredTime has already passed. One
 * process-wide instance comes from getInstance.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context
import com.oplus.weather.WeatherApplication
import com.oplus.weather.seedlingcard.bean.DestinationInfoBean
import com.oplus.weather.utils.DebugLog

/**
 *  Description： 目的地储存管理类
 */
class DestinationCityStorageManager(context: Context) : IDestinationCityStorage {

    /**
     * Every interface method delegates here; the manager itself holds no entries.
     */
    private var storage: IDestinationCityStorage = SPDestinationCityStorageImpl(context)

    companion object {
        private const val TAG = "DestinationCityStorageManager"

        // Volatile so that the unlocked null check in getInstance sees an instance published by
        // another thread.
        @Volatile
        private var instance: DestinationCityStorageManager? = null
        private const val MAX_DESTINATION_INFO_NUM = 5

        @JvmStatic
        fun getInstance(context: Context = WeatherApplication.getAppContext()): DestinationCityStorageManager {
            if (instance == null) {
                synchronized(DestinationCityStorageManager::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // creating two managers. The first caller's context wins, and later context
                    // arguments are ignored.
                    instance ?: DestinationCityStorageManager(context).also {
                        instance = it
                    }
                }
            }
            return instance!!
        }

    }

    override fun addDestinationInfo(destinationKey: String, bean: DestinationInfoBean): Boolean {
        // Eviction runs only when the store already holds 5 or more entries and the key is new; at 5,
        // one entry is dropped before the add.
        if (storage.getDestinationInfoSize() >= MAX_DESTINATION_INFO_NUM &&
            !storage.getAllDestinationInfo().containsKey(destinationKey)
        ) {
            clearFirstExpireTimeDestinationInfo(destinationKey)
        }
        return storage.addDestinationInfo(destinationKey, bean)
    }

    override fun removeDestinationInfo(destinationKey: String, commit: Boolean) {
        storage.removeDestinationInfo(destinationKey, commit)

    }

    override fun getDestinationInfo(destinationKey: String): DestinationInfoBean? {
        return storage.getDestinationInfo(destinationKey)
    }

    override fun updateDestinationInfo(destinationKey: String, bean: DestinationInfoBean): Boolean {
        return storage.updateDestinationInfo(destinationKey, bean)
    }

    override fun getAllDestinationInfo(): Map<String, DestinationInfoBean> {
        return storage.getAllDestinationInfo()
    }

    override fun getDestinationInfoSize(): Int {
        return storage.getDestinationInfoSize()
    }

    override fun clear(isCommit: Boolean) {
        storage.clear(isCommit)
    }

    /**
     * 清除过期的信息缓存
     */
    fun clearExpireTimeDestinationInfo() {
        val map = storage.getAllDestinationInfo()
        val now = System.currentTimeMillis()

        // The comparison is strict, so an entry whose expiredTime equals now is kept. Removals
        // pass commit false.
        map.forEach {
            if (it.value.expiredTime < now) {
                storage.removeDestinationInfo(it.key, false)
                DebugLog.d(TAG, "removeDestinationInfo  ${it.value}")
            }
        }
    }

    /**
     * 如果缓存的size超出了最大值，清除最快过期的一条信息
     */
    private fun clearFirstExpireTimeDestinationInfo(destinationKey: String) {
        // Starting at Long.MAX_VALUE with a strict comparison means an entry at exactly that time
        // is never picked, and ties keep the first entry met. Example: times 300, 100, 100 pick
        // the first 100. If nothing qualifies, key stays null and nothing is removed.
        var minTime: Long = Long.MAX_VALUE
        var key: String? = null
        val map = storage.getAllDestinationInfo()
        map.forEach {
            if (it.value.expiredTime < minTime && it.key != destinationKey) {
                minTime = it.value.expiredTime
                key = it.key
            }
        }
        key?.let {
            storage.removeDestinationInfo(it, false)
            DebugLog.d(TAG, "clearFirstExpireTimeDestinationInfo $it")
        }

    }
}
