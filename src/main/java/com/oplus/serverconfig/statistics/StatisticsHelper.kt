/*
 * Keeps one shared helper that adds the stored app id and a client timestamp to each statistics
 * event and passes it to the registered callback. Events made by buildEvent collect their
 * parameters and then call report here.
 */
package com.oplus.serverconfig.statistics

import android.content.Context
import com.oplus.serverconfig.listener.IStatisticsReportCallback

/**
 * 统计封装类
 */
class StatisticsHelper {

    private constructor()

    companion object {
        // Built once, on first access; SYNCHRONIZED makes threads that call at the same time on
        // first use get the same instance.
        internal val instance: StatisticsHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            StatisticsHelper()
        }
        @JvmName("obtainInstance") internal fun getInstance() = instance
    }

    private var callback: IStatisticsReportCallback ?= null

    var appId: String ?= null
        private set

    /**
     * 构建统计事件
     * @param context 上下文
     * @param eventId 事件id
     */
    internal fun buildEvent(context: Context, eventId: String): StatisticsEvent {
        return StatisticsEvent(context, eventId)
    }

    /**
     * 参数上报
     * @param context 上下文
     * @param eventType 事件类型
     * @param eventId 事件id
     * @param eventMap 事件map
     */
    internal fun report(context: Context, eventType: String, eventId: String, eventMap: HashMap<String, String>) {
        // report changes the caller's map: app_id is added only after init, and client_timestamp
        // replaces any earlier value.
        appId?.let {
            eventMap["app_id"] = it
        }
        eventMap["client_timestamp"] = System.currentTimeMillis().toString()

        // If no callback has been registered, the event is dropped without notice.
        callback?.onEventReport(context, "114101", eventType, eventId, eventMap)
    }

    fun init(appId: String) {
        this.appId = appId
    }

    /**
     * 注册一个统计回调
     */
    fun registerStatisticsCallback(callback: IStatisticsReportCallback) {
        this.callback = callback
    }
}
