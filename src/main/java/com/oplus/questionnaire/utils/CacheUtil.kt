/*
 * Holds views in a process-wide map keyed by int. A repeated key replaces the earlier view, and
 * release() empties the map.
 */
package com.oplus.questionnaire.utils

import android.view.View

object CacheUtil {
    @JvmField
    val map = HashMap<Int, View>()

    @JvmStatic
    fun put(key: Int, view: View) {
        map[key] = view
    }

    @JvmStatic
    fun get(key: Int): View? {
        return map[key]
    }

    /**
     * 释放资源避免内存泄漏
     */
    @JvmStatic
    fun release() {
        map.clear()
    }
}
