package com.oplus.serverconfig.statistics

import android.content.Context
import android.text.TextUtils

/**
 * 统计事件封装
 * @param context 上下文
 * @param eventId 事件id
 */
class StatisticsEvent(private val context: Context, private val eventId: String) {

    private val eventMap = HashMap<String, String>()

    /**
     * 参数添加
     * @param key 参数key
     * @param value 参数value
     */
    fun put(key: String, value: String) : StatisticsEvent {
        // Entries with an empty key or empty value are dropped silently, so a blank error message
        // never reaches the report.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            eventMap[key] = value
        }
        return this
    }

    /**
     * 参数添加
     */
    fun put(key: String, value: Int): StatisticsEvent {
        // Stored as a decimal string, e.g. 200 becomes "200"; zero is kept because "0" is not
        // empty.
        return put(key, value.toString())
    }

    /**
     * 统计上报
     */
    fun report() {
        // The event type is always "data_request"; the map is handed over as is and gets extra
        // fields added to it.
        StatisticsHelper.instance.report(context, "data_request", eventId, eventMap)
    }
}
