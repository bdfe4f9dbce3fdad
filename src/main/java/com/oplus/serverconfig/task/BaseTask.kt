/*
 * Gives poll tasks that also receive network callbacks a shared base: a context, an optional
 * persistence strategy and a short way to report statistics. The network-change and poll-pause
 * callbacks do nothing here, so subclasses override only the ones they need.
 */
package com.oplus.serverconfig.task

import android.content.Context
import com.oplus.polling.task.PollTaskExecutor
import com.oplus.serverconfig.net.NetRequest
import com.oplus.serverconfig.statistics.StatisticsHelper
import com.oplus.serverconfig.strategy.IDataPersistentStrategy
import com.oplus.serverconfig.utils.LogUtils

/**
 * 通用的任务Task
 * @param context 上下文
 */
abstract class BaseTask(internal val context: Context) : PollTaskExecutor.IPollTask, NetRequest.INetworkCallback {

    /**
     * 持久化策略
     */
    @get:JvmName("persistentStrategyValue") @set:JvmName("persistentStrategyValue")
    var persistentStrategy: IDataPersistentStrategy ?= null
    /**
     * These explicit accessors sit beside the property accessors renamed with JvmName, so their
     * JVM signatures do not clash.
     */
    fun getPersistentStrategy() = persistentStrategy
    fun setPersistentStrategy(strategy: IDataPersistentStrategy?) { persistentStrategy = strategy }

    override fun onNetworkChanged(isConnected: Boolean, netType: Int) {

    }

    override fun onPollPause() {

    }

    /**
     * 上报统计
     * @param eventId 事件id
     * @param code 网络请求码
     * @param errorMsg 网络请求失败时原因
     */
    fun reportStatistics(eventId: String, code: Int, errorMsg: String) {
        LogUtils.d("BaseTask", "reportStatistics, eventId = $eventId, code = $code, error msg = $errorMsg")
        // StatisticsEvent.put drops empty values, so an empty errorMsg is not sent. The event is
        // reported with the type data_request.
        StatisticsHelper.instance.buildEvent(context, eventId)
            .put("net_request_status", code)
            .put("net_request_error_msg", errorMsg)
            .report()
    }
}
