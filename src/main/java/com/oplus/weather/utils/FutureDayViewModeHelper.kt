package com.oplus.weather.utils

import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.uiconfig.UIConfigManager
import kotlin.jvm.JvmStatic
import kotlin.jvm.Volatile

/**
 * 二级页趋势图视图模式记录
 *   - 无记录：读取 UIConfigManager 配置的默认模式 defaultLineChartMode
 *   - 有记录：优先使用 SharedPreferences 存储的值
 *   用户手动切换时更新缓存与 SharedPreferences
 */
object FutureDayViewModeHelper {

    private const val KEY = "future_day_view_mode_line_chart"

    @Volatile
    private var cachedMode: Boolean? = null

    @Volatile
    private var onModeChangedListener: ((Boolean) -> Unit)? = null

    private val modeLock = Any()

    @JvmStatic
    fun isLineChartMode(): Boolean {
        // A save always fills the cache first, so after any save the stored value is never read
        // again. Before that, the first read runs under the same lock as saves, so it cannot
        // replace a newer saved value in the cache.
        cachedMode?.let { return it }
        synchronized(modeLock) {
            cachedMode?.let { return it }
            val context = WeatherApplication.getAppContext()
            val default = UIConfigManager.getLocalDayChartStyleConfig().isDefaultLineChartMode()
            val mode = SharedPreferenceManager.getBoolean(context, KEY, default)
            cachedMode = mode
            return mode
        }
    }

    @JvmStatic
    fun saveViewMode(useLineChart: Boolean) {
        // The lock keeps the cache, the stored value and the listener call in one order across
        // concurrent saves. The listener runs on the caller's thread while the lock is held.
        synchronized(modeLock) {
            cachedMode = useLineChart
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.putValue(context, KEY, useLineChart)
            onModeChangedListener?.invoke(useLineChart)
        }
    }

    @JvmStatic
    fun setOnModeChangedListener(listener: ((Boolean) -> Unit)?) {
        // Only one listener is kept. A new one replaces the old, and null removes it.
        onModeChangedListener = listener
    }
}
