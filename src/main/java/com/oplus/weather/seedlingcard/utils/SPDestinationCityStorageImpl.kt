/*
 * Keeps destination info beans in a private SharedPreferences file as JSON strings keyed by
 * destination key, with a concurrent in-memory cache in front of it. Reads check the cache first,
 * then fall back to parsing the stored JSON and cache the result. Writes update the cache and
 * commit to the file synchronously, and an update keeps the later of the old and new expiry times.
 * Removal and clearing drop cache entries and let the caller choose a synchronous commit or an
 * asynchronous apply.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context
import android.content.SharedPreferences

import com.oplus.weather.WeatherApplication
import com.oplus.weather.seedlingcard.bean.DestinationInfoBean
import com.oplus.weather.utils.DebugLog

import java.util.concurrent.ConcurrentHashMap

/**
 * SP目的地城市信息存储实现类
 * 调用[getAllDestinationInfo]会将SP中全部目的地信息加载到内存缓存
 * 默认使用应用上下文和名为destination_city_storage的SP文件
 */
class SPDestinationCityStorageImpl constructor(context: Context = WeatherApplication.getAppContext(),
                                               sharedName: String = SHARED_PREFERENCES_NAME
) :
        IDestinationCityStorage {
    /**
     * Parsed beans per key, filled lazily by getDestinationInfo and by writes, or rebuilt
     * wholesale by getAllDestinationInfo.
     */
    private val cacheMap = ConcurrentHashMap<String, DestinationInfoBean>()
    private val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(sharedName, Context.MODE_PRIVATE)

    override fun getAllDestinationInfo(): MutableMap<String, DestinationInfoBean> {
        val allMap = sharedPreferences.all
        val tempMap = mutableMapOf<String, DestinationInfoBean>()
        // Only String values are parsed; values of any other type are skipped, so they are missing
        // from both the result and the cache.
        allMap.forEach {
            val value = it?.value
            if(value is String) {
                tempMap.put(it.key, DestinationInfoBean.parseJsonToBean(value))
                DebugLog.i(TAG, "getAllDestinationInfo key ${it.key}")
            }
        }
        DebugLog.i(TAG, "getAllDestinationInfo all card size ${tempMap.size}")
        // The cache is replaced rather than merged, so cached keys no longer in the file are
        // dropped.
        cacheMap.clear()
        cacheMap.putAll(tempMap)
        return tempMap
    }

    override fun getDestinationInfo(destinationKey: String): DestinationInfoBean? {
        DebugLog.i(TAG, "getDestinationInfo key $destinationKey")
        var destinationInfoBean = cacheMap[destinationKey]
        if (destinationInfoBean != null) {
            return destinationInfoBean
        }
        // A stored empty string counts as missing: null is returned and nothing is cached.
        if(sharedPreferences.contains(destinationKey)) {
            DebugLog.i(TAG, "getDestinationInfo has ,start get.")
            val destinationInfo = sharedPreferences.getString(destinationKey, "") ?: ""
            if (destinationInfo.isNotEmpty()) {
                DebugLog.i(TAG, "getDestinationInfo val is not empty,start parse.")
                destinationInfoBean = DestinationInfoBean.parseJsonToBean(destinationInfo)
                cacheMap[destinationKey] = destinationInfoBean
            }
        }
        return destinationInfoBean
    }

    override fun getDestinationInfoSize(): Int {
        // Counts every key in the file, whatever its value type, without consulting the cache.
        val size = sharedPreferences.all.size
        DebugLog.d(TAG, "getDestinationInfoSize size $size")
        return size
    }

    override fun updateDestinationInfo(destinationKey: String, bean: DestinationInfoBean): Boolean {
        DebugLog.i(TAG, "updateDestinationInfo key $destinationKey")
        val lastData = cacheMap.remove(destinationKey)
        // Expiry never moves backwards. If the cached bean expires at 2000 and the new one at
        // 1500, the caller's bean is changed to 2000 before it is stored. Only a cached previous
        // value is compared, so an entry that exists only in the file does not take part.
        if(lastData != null && lastData.expiredTime > bean.expiredTime) {
            bean.expiredTime = lastData.expiredTime
        }
        cacheMap[destinationKey] = bean
        val editor = sharedPreferences.edit()
        editor.remove(destinationKey)
        val commit = editor.putString(destinationKey, DestinationInfoBean.beanToJson(bean)).commit()
        DebugLog.i(TAG, "updateCard widgetCode $destinationKey flag $commit")
        return commit
    }

    override fun addDestinationInfo(destinationKey: String, bean: DestinationInfoBean): Boolean {
        // An existing key goes through updateDestinationInfo so that the expiry merge applies.
        if(sharedPreferences.contains(destinationKey)) {
            return updateDestinationInfo(destinationKey, bean)
        }
        cacheMap.remove(destinationKey)
        cacheMap[destinationKey] = bean
        val commit = sharedPreferences.edit().putString(destinationKey, DestinationInfoBean.beanToJson(bean)).commit()
        DebugLog.i(TAG, "addDestinationInfo destination $destinationKey flag $commit")
        return commit
    }

    override fun removeDestinationInfo(destinationKey: String, commit: Boolean) {
        DebugLog.i(TAG, "removeDestinationInfo destination $destinationKey")
        cacheMap.remove(destinationKey)
        if(sharedPreferences.contains(destinationKey)) {
            DebugLog.i(TAG, "removeDestinationInfo has ,start remove.")
            val edit = sharedPreferences.edit()
            edit.remove(destinationKey)
            // commit blocks until the write finishes; apply returns at once and writes in the
            // background.
            if (commit) {
                edit.commit()
            } else {
                edit.apply()
            }
        }
    }

    override fun clear(isCommit: Boolean) {
        cacheMap.clear()
        val edit = sharedPreferences.edit()
        edit.clear()
        if (isCommit) {
            edit.commit()
        } else {
            edit.apply()
        }
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "destination_city_storage"
        const val TAG = "SPDestinationCityStorageImpl"
    }
}
