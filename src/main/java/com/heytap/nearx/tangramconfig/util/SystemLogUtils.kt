/*
 * Limits info-level logcat output to a fixed number of messages per one-hour window, while error
 * output is always passed straight through. The window's start time and call count live in atomic
 * fields. They are seeded once from SPUtils by the first call that reads them, and written back
 * through SPUtils as calls are counted, so a window outlasts a process restart within the hour.
 * Both i overloads follow the same flow: restore lazily, then either open a new window with
 * compare-and-set, or increment the count and log only while it stays within the limit.
 */
package com.heytap.nearx.tangramconfig.util

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 系统关键日志记录工具类
 *
 * <p>提供系统级别的关键日志记录功能，特点如下：</p>
 * <ul>
 *   <li>使用 {@code Log.i} 输出系统关键日志</li>
 *   <li>支持频率限制，每小时最多调用200次（通过计数统计，而非概率）</li>
 *   <li>线程安全，支持多线程并发调用</li>
 *   <li>频率统计数据会存储在SP（SharedPreferences）中，超过1小时自动清零</li>
 * </ul>
 *
 *
 * @see android.util.Log
 */
object SystemLogUtils {

    private const val TAG = "SystemLogUtils"

    /**
     * 每小时最大调用次数（200次）
     *
     * <p>通过计数统计实现，在SP中存储窗口内的调用次数，超过此阈值后会抑制日志输出</p>
     */
    private const val MAX_CALLS_PER_HOUR = 200

    /**
     * 一小时的毫秒数（3600000ms = 60分钟）
     */
    private const val ONE_HOUR_IN_MILLIS = 60L * 60L * 1000L

    /**
     * SP中存储频率窗口开始时间的key
     */
    private const val SP_KEY_WINDOW_START_TIME = "system_log_window_start_time"

    /**
     * SP中存储当前窗口内调用次数的key
     */
    private const val SP_KEY_WINDOW_CALL_COUNT = "system_log_window_call_count"

    /**
     * 当前时间窗口的开始时间（毫秒时间戳，使用AtomicLong保证线程安全）
     *
     * <p>如果当前时间 - 窗口开始时间 >= 1小时，则更新为新的窗口</p>
     */
    private val currentWindowStartTime = AtomicLong(0L)

    /**
     * 当前时间窗口内的调用计数（使用AtomicInteger保证线程安全）
     */
    private val currentWindowCallCount = AtomicInteger(0)

    /**
     * 是否已初始化（从SP中恢复数据）
     */
    @Volatile
    private var initialized = false

    /**
     * 确保已从SP中恢复历史数据（懒加载，只执行一次）
     *
     * <p>使用双重检查锁定模式，避免重复初始化</p>
     */
    private fun ensureInitialized() {
        // Fast path: once a restore has finished, the volatile read lets every later call skip the
        // lock entirely.
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    try {
                        // A stored start of 0 means no window, matching the in-memory default of
                        // currentWindowStartTime.
                        val savedWindowStartTime = SPUtils.getSpLong(SP_KEY_WINDOW_START_TIME, 0L)
                        val currentTime = System.currentTimeMillis()

                        // 检查保存的窗口是否还在有效期内（1小时内）
                        if (savedWindowStartTime != 0L && currentTime - savedWindowStartTime < ONE_HOUR_IN_MILLIS) {
                            // 窗口还有效，恢复数据
                            currentWindowStartTime.set(savedWindowStartTime)
                            // Example with start 1,000,000: at now 4,599,999 the elapsed 3,599,999
                            // is under 3,600,000, so the count is restored; at 4,600,000 the
                            // elapsed time equals one hour and the else branch resets.
                            currentWindowCallCount.set(SPUtils.getSpInt(SP_KEY_WINDOW_CALL_COUNT, 0))
                        } else {
                            // 窗口已过期，重置数据
                            currentWindowStartTime.set(0L)
                            currentWindowCallCount.set(0)
                        }
                    } catch (e: Exception) {
                        // 如果从SP读取失败，重置数据
                        currentWindowStartTime.set(0L)
                        // Any read error makes the utility start with no window instead of
                        // throwing into the logging caller.
                        currentWindowCallCount.set(0)
                    }
                    // This is written last, inside the lock, so a thread that sees the volatile
                    // true also sees the atomic values stored above.
                    initialized = true
                }
            }
        }
    }

    /**
     * 保存窗口开始时间到SP
     *
     * @param windowStartTime 窗口开始时间（毫秒时间戳）
     */
    private fun saveWindowStartTime(windowStartTime: Long) {
        // Persistence errors are swallowed, so logging never fails because of storage, and the
        // in-memory atomics stay the working state for this process.
        try {
            SPUtils.updateSpLong(SP_KEY_WINDOW_START_TIME, windowStartTime)
        } catch (e: Exception) {
            // 忽略保存失败的异常
        }
    }

    /**
     * 保存窗口内调用次数到SP
     *
     * @param callCount 调用次数
     */
    private fun saveWindowCallCount(callCount: Int) {
        try {
            SPUtils.updateSpInt(SP_KEY_WINDOW_CALL_COUNT, callCount)
        } catch (e: Exception) {
            // 忽略保存失败的异常
        }
    }

    /**
     * 保存修复数据库计数到SP（用于统计特定场景的触发次数）
     *
     * @param key SP的key
     * @param count 计数
     */
    @JvmStatic
    fun saveRepairDatabaseCount(key: String, count: Int) {
        // Writes an arbitrary integer counter by key, separate from the log window keys, and
        // ignores failures.
        try {
            SPUtils.updateSpInt(key, count)
        } catch (e: Exception) {
            // 忽略保存失败的异常
        }
    }

    /**
     * 获取SP中保存的修复数据库计数（用于统计特定场景的触发次数）
     *
     * @param key SP的key
     * @return 计数
     */
    @JvmStatic
    fun getRepairDatabaseCount(key: String): Int {
        // Returns 0 when the key holds nothing or the read throws.
        return try {
            SPUtils.getSpInt(key, 0)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 记录系统关键错误日志
     *
     * 该方法直接使用 {@code Log.e} 输出错误日志，不受频率限制。
     *
     * @param tag 日志标签，用于标识日志的来源或类别
     * @param message 要记录的日志消息内容
     *
     * @see android.util.Log.e
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        // Bypasses the counter and window state completely, so it needs no ensureInitialized call.
        Log.e(tag, message)
    }

    /**
     * 记录系统关键日志（带频率限制）
     *
     * <p>该方法提供频率限制功能，每小时最多调用200次（基于计数统计）。如果调用次数不足，会输出日志。</p>
     *
     * @param tag 日志标签，用于标识日志的来源或类别
     * @param message 要记录的日志消息内容
     * @return true 表示日志已输出；false 表示日志被频率限制抑制
     *
     * @see android.util.Log.i
     */
    @JvmStatic
    fun i(tag: String, message: String): Boolean {
        // Must run before the atomics are read, so that a window restored from storage is honoured
        // on the first call.
        ensureInitialized()

        val currentTime = System.currentTimeMillis()
        // This snapshot serves both as the expiry test and as the expected value in compareAndSet,
        // so only one thread can replace a given stale window.
        val windowStartTime = currentWindowStartTime.get()

        // 检查是否需要重置窗口（距离上次窗口开始已超过1小时）
        if (windowStartTime == 0L || currentTime - windowStartTime >= ONE_HOUR_IN_MILLIS) {
            // 尝试创建新窗口（使用CAS操作保证线程安全）
            if (currentWindowStartTime.compareAndSet(windowStartTime, currentTime)) {
                // The call that opens a window counts as its first entry and logs without a limit
                // check.
                currentWindowCallCount.set(1)
                // 保存到SP
                saveWindowStartTime(currentTime)
                saveWindowCallCount(1)
                // 直接输出日志
                Log.i(tag, message)
                // A thread that loses the compare-and-set calls i again with the same arguments,
                // rereads the clock and window, and normally reaches the counting path below.
                return true
            } else {
                // 如果CAS失败，说明其他线程已经创建了新窗口，重新检查
                return i(tag, message)
            }
        }

        // 检查当前窗口内的调用次数是否已达上限
        val currentCount = currentWindowCallCount.get()
        // The pre-check lets a full window return without incrementing; with count 200, this
        // returns false and the counter stays at 200.
        if (currentCount >= MAX_CALLS_PER_HOUR) {
            // 已达上限，抑制日志输出
            return false
        }

        // 原子递增调用次数
        val newCount = currentWindowCallCount.incrementAndGet()

        // 再次检查，防止并发情况下超过上限
        if (newCount <= MAX_CALLS_PER_HOUR) {
            // 保存到SP
            saveWindowCallCount(newCount)
            // 输出日志
            Log.i(tag, message)
            // Example: at count 199 the increment gives 200, which is not above 200, so it logs; a
            // racing thread that reaches 201 returns false and persists nothing.
            return true
        } else {
            // 超过上限，抑制日志输出
            return false
        }
    }

    /**
     * 记录系统关键日志（带频率限制，带异常信息）
     *
     * <p>该方法提供频率限制功能，每小时最多调用200次（基于计数统计）。如果调用次数不足，会输出日志。</p>
     *
     * @param tag 日志标签，用于标识日志的来源或类别
     * @param message 要记录的日志消息内容
     * @param throwable 要记录的异常堆栈信息
     * @return true 表示日志已输出；false 表示日志被频率限制抑制
     *
     * @see android.util.Log.i
     */
    @JvmStatic
    fun i(tag: String, message: String, throwable: Throwable?): Boolean {
        // Same flow as the two-argument overload, except the throwable, possibly null, is
        // forwarded to Log.i.
        ensureInitialized()

        val currentTime = System.currentTimeMillis()
        val windowStartTime = currentWindowStartTime.get()

        // 检查是否需要重置窗口（距离上次窗口开始已超过1小时）
        if (windowStartTime == 0L || currentTime - windowStartTime >= ONE_HOUR_IN_MILLIS) {
            // 尝试创建新窗口（使用CAS操作保证线程安全）
            if (currentWindowStartTime.compareAndSet(windowStartTime, currentTime)) {
                currentWindowCallCount.set(1)
                // 保存到SP
                saveWindowStartTime(currentTime)
                saveWindowCallCount(1)
                // 直接输出日志
                Log.i(tag, message, throwable)
                return true
            } else {
                // 如果CAS失败，说明其他线程已经创建了新窗口，重新检查
                return i(tag, message, throwable)
            }
        }

        // 检查当前窗口内的调用次数是否已达上限
        val currentCount = currentWindowCallCount.get()
        // A saturated window suppresses the message without touching the counter.
        if (currentCount >= MAX_CALLS_PER_HOUR) {
            // 已达上限，抑制日志输出
            return false
        }

        // 原子递增调用次数
        val newCount = currentWindowCallCount.incrementAndGet()

        // 再次检查，防止并发情况下超过上限
        if (newCount <= MAX_CALLS_PER_HOUR) {
            // 保存到SP
            saveWindowCallCount(newCount)
            // 输出日志
            Log.i(tag, message, throwable)
            // Only increments that stay within MAX_CALLS_PER_HOUR are saved and logged.
            return true
        } else {
            // 超过上限，抑制日志输出
            return false
        }
    }

    /**
     * 获取当前时间窗口内的调用次数（用于监控和调试）
     *
     * @return 当前时间窗口内的调用次数
     */
    @JvmStatic
    fun getCurrentWindowCallCount(): Int {
        // Restores first, so the value reflects a window saved by an earlier process.
        ensureInitialized()
        val currentTime = System.currentTimeMillis()
        val windowStartTime = currentWindowStartTime.get()

        // 如果窗口已过期，返回0
        if (windowStartTime == 0L || currentTime - windowStartTime >= ONE_HOUR_IN_MILLIS) {
            // For an expired window this reports 0, even though the atomic still holds the old
            // count until the next i call replaces the window.
            return 0
        }

        return currentWindowCallCount.get()
    }

    /**
     * 获取当前时间窗口的剩余时间（毫秒）
     *
     * @return 当前时间窗口的剩余时间（毫秒），如果窗口已过期则返回0；尚无窗口时返回一小时
     */
    @JvmStatic
    fun getRemainingTimeInWindow(): Long {
        ensureInitialized()
        val currentTime = System.currentTimeMillis()
        val windowStartTime = currentWindowStartTime.get()

        // With no window yet, a full hour is reported, since the next i call opens one at the
        // current time.
        if (windowStartTime == 0L) {
            return ONE_HOUR_IN_MILLIS
        }

        val elapsed = currentTime - windowStartTime
        val remaining = ONE_HOUR_IN_MILLIS - elapsed

        // Example: elapsed 3,000,000 leaves 600,000; any elapsed value of one hour or more clamps
        // to 0.
        return if (remaining > 0) remaining else 0L
    }
}
