/*
 * Polls a fast-refresh endpoint and passes each module's version to the IFastRefreshCallback
 * registered under that module name. The wait between polls comes from pollingTime when it is set;
 * otherwise it uses the gap the server returns, which saveNewData stores together with the request
 * time. storePersistence decides whether the gap and the last request time live in fields or in
 * the persistent strategy, and the getters read from the same place. The highest newly seen
 * version of any registered module is stored and sent with the next request.
 */
package com.oplus.serverconfig.task

import android.content.Context
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.serverconfig.net.NetRequest
import com.oplus.serverconfig.proto.PbParseFactoryHolder
import com.oplus.serverconfig.utils.CommonUtils
import com.oplus.serverconfig.utils.LogUtils

class FastRefreshTask(context: Context) : BaseTask(context) {

    companion object {
        const val KEY_FAST_REFRESH_LAST_VERSION: String = "fast_refresh_last_version" // 上个版本号
        const val KEY_FAST_REFRESH_LAST_REQ = "fast_refresh_last_req_time" // 最后一次请求的时间
        const val KEY_FAST_REFRESH_REQ_GAP = "fast_refresh_req_gap" // 请求的间隔期
    }

    // 上次请求时间(用于快刷模式)
    private var lastRequestTime: Long = 0
    private var requestGap: Long = 0 // 请求间隔
    /**
     * When set, it replaces the server-supplied gap entirely.
     */
    var pollingTime: Long? = null
    /**
     * Changing it switches where the getters read from, so values written under the other mode are
     * not seen.
     */
    var storePersistence: Boolean = false
    /**
     * Locked both here and in onResponse. Registering a module name again replaces its earlier
     * callback.
     */
    private val callbacks = HashMap<String, IFastRefreshCallback>()
    fun registerFastRefresh(whichModule: String, fastRefreshCallback: IFastRefreshCallback) {
        synchronized(callbacks){
            callbacks.put(whichModule, fastRefreshCallback);
        }
    }
    /**
     * Called with the server timestamp times 1000. Example: 60 becomes 60_000 ms, and a value of 0
     * or less becomes 300_000.
     */
    fun saveNewData(gap: Long) {
        // 记录快刷间隔时间,用于快刷模式
        requestGap = if (gap > 0) gap else 5 * 60 * 1000
        // 是否需要持久化
        if (storePersistence) {
            getPersistentStrategy()?.setStringValue(KEY_FAST_REFRESH_REQ_GAP, requestGap.toString())
        }
        // 记录上次请求的时间(用于快刷模式)
        lastRequestTime = System.currentTimeMillis()
        // 是否需要持久化
        if (storePersistence) {
            getPersistentStrategy()?.setStringValue(
                KEY_FAST_REFRESH_LAST_REQ, lastRequestTime.toString()
            )
        }
    }

    fun getRequestGap(): Long {
        if (pollingTime != null) {
            return pollingTime!!
        } else if (storePersistence) {
            // 从sp中获取
            val lastGap = getPersistentStrategy()?.getStringValue(
                KEY_FAST_REFRESH_REQ_GAP, "0"
            )
            // A missing or unparsable stored gap gives 0, so unlike the in-memory branch, every
            // poll with any elapsed time requests.
            return try {
                lastGap?.toLong() ?: 0
            } catch (e: Exception) {
                0
            }
        } else {
            if (requestGap <= 0) { // 每5分钟执行一次
                requestGap = 5 * 60 * 1000
            }
            return requestGap
        }
    }
    fun getLastRequestTime(): Long {
        if (storePersistence) {
            // 从sp中获取
            val lastTime = getPersistentStrategy()?.getStringValue(
                KEY_FAST_REFRESH_LAST_REQ, "0"
            )
            // A missing or unparsable time gives 0, so a request is due at once.
            return try {
                lastTime?.toLong() ?: 0
            } catch (e: Exception) {
                0
            }
        } else {
            return lastRequestTime
        }
    }

    override fun onPollTime() {
        LogUtils.d("FastRefreshTask", "onPollTime")
        if(!CommonUtils.isNetWorkAccess(context)) {
            LogUtils.d("FastRefreshTask", "onPollTime, network is unAvailable")
            return
        }

        // 获取上次进行请求的时间
        val lastRequestTime: Long = getLastRequestTime()
        // 获取请求间隔
        val requestGap: Long = getRequestGap()

        LogUtils.d("FastRefreshTask", "onPollTime, during time : " + (System.currentTimeMillis() - lastRequestTime) + ", request gap : " + requestGap)
        // 是否到了请求的时间
        if (System.currentTimeMillis() - lastRequestTime > requestGap) {
            val fastRefreshLastVersion = try {
                getPersistentStrategy()?.getStringValue(KEY_FAST_REFRESH_LAST_VERSION, "0")?.toLong() ?: 0L
            } catch (e: Exception) {
                0L
            }
            // Sends the stored highest version; this task handles the reply in onResponse or
            // onFailure.
            NetRequest.getInstance().requestFastRefresh(fastRefreshLastVersion, this)
        }
    }
    override fun onNetworkChanged(isConnected: Boolean, networkType: Int) {
        if (isConnected) {
            onPollTime()
        }
    }
    @Throws(InvalidProtocolBufferException::class)
    override fun onResponse(strPb: ByteArray, etag: String?,timestamp: Long) {
        val refreshProto = PbParseFactoryHolder.getInstance().pbParseFactory.createPbFastRefresh().parseFrom(strPb)
        LogUtils.d("FastRefreshTask", "requestFastRefresh, fastRefresh = $refreshProto")
        // Records the new gap and request time before the callbacks run, so the next poll waits
        // the new gap.
        saveNewData(timestamp * 1000)

        //更新lastversion
        //只需记下最新的版本号, 以便下次请求时传过去
        val lastVersion = try {
            getPersistentStrategy()?.getStringValue(KEY_FAST_REFRESH_LAST_VERSION, "0")?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }
        var latestVersion = 0L
        // Only items with a registered callback and a version above the stored one count towards
        // the stored maximum. Example: stored 10, with A:12, C:11 and B:15 unregistered, gives 12.
        // Every registered callback is called whatever its version, and the callback decides what
        // to do with it.
        for (refreshItem in refreshProto) {
            val callback = synchronized(callbacks) { callbacks[refreshItem.module] }
            if (callback != null && refreshItem.version > lastVersion && refreshItem.version > latestVersion) {
                latestVersion = refreshItem.version
            }
            if (callback == null) continue
            callback.onFastRefresh(refreshItem.version)
        }
        LogUtils.d("FastRefreshTask", "onFastRefreshResponse lastVersion : $lastVersion, fastRefreshVersion : $latestVersion")
        if (latestVersion > 0) {
            getPersistentStrategy()?.setStringValue(KEY_FAST_REFRESH_LAST_VERSION, latestVersion.toString())
        }
    }
    /**
     * The last request time is not updated, so the next poll requests again.
     */
    override fun onFailure(code: Int, errorMsg: String) {
        reportStatistics("fast_refresh_request", code, errorMsg)
    }

}
