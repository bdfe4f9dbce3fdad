/*
 * Holds global flags for each initialization stage and passes stage events on to registered
 * IInitCallback listeners. Each stage method sets its flag first and then calls every listener in
 * registration order. onInitComplete empties the list, so a listener added after it must read
 * hasInitComplete rather than wait for a call. Channel results are kept per adn id, and a null
 * result removes that id's entry.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 初始化过程监听
 */
object AdInitCallbacks {
    //初始化开始
    @Volatile
    @JvmStatic
    var hasStartInit = false
        private set

    @Volatile
    @JvmStatic
    var hasStrategyInitComplete = false
        private set

    @Volatile
    @JvmStatic
    var hasMixAdInitComplete = false
        private set

    //全部初始化完成
    @Volatile
    @JvmStatic
    var hasInitComplete = false
        private set

    /**
     * Copy-on-write, so each stage loop walks a snapshot and a listener may add or remove
     * listeners during its own callback.
     */
    private val callbacks: CopyOnWriteArrayList<IInitCallback> = CopyOnWriteArrayList()
    private val channelInfoMap: ConcurrentHashMap<Int, ChannelAppInfoData?> = ConcurrentHashMap()

    @JvmStatic
    fun init() {
        hasStartInit = true
    }

    @JvmStatic
    fun checkChannelComplete(adnId: Int): Boolean {
        // True only after onChannelInitComplete stored a non-null result for this id; a later null
        // result makes it false again.
        return channelInfoMap[adnId] != null;
    }

    @JvmStatic
    fun addCallback(callback: IInitCallback?) {
        callback?.let {
            // Duplicates are ignored, so each listener is called at most once per stage event.
            if (!callbacks.contains(it)) {
                callbacks.add(it)
            }
        }
    }

    @JvmStatic
    fun removeCallback(callback: IInitCallback?) {
        callback?.let {
            if (callbacks.contains(it)) {
                callbacks.remove(it)
            }
        }
    }

    @JvmStatic
    fun onStrategyInitComplete() {
        hasStrategyInitComplete = true
        for (callback in callbacks) {
            callback.onStrategyInitComplete()
        }
    }

    @JvmStatic
    fun onChannelInitComplete(adnId: Int, channelAppInfo: ChannelAppInfoData?) {
        if (channelAppInfo != null) channelInfoMap[adnId] = channelAppInfo else channelInfoMap.remove(adnId)
        for (callback in callbacks) {
            callback.onChannelInitComplete(adnId, channelAppInfo)
        }
    }

    @JvmStatic
    fun onMixAdInitComplete() {
        hasMixAdInitComplete = true
        for (callback in callbacks) {
            callback.onMixAdInitComplete()
        }
    }

    @JvmStatic
    fun onInitComplete() {
        // Ends the innermost trace section on the calling thread, and only when tracing is
        // enabled.
        TraceUtil.endSection();
        hasInitComplete = true
        for (callback in callbacks) {
            callback.onInitComplete()
        }
        callbacks.clear()
    }

    @JvmStatic
    fun clear() {
        callbacks.clear()
    }
}
