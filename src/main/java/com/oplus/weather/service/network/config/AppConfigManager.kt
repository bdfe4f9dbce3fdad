/*
 * Fetches the app configuration at most once per cold start and throttles it across launches with
 * a saved last-fetch time. A lock-guarded in-memory flag is set before any network work. Later
 * calls in the same run therefore return at once, even when the first call was throttled or
 * failed. Otherwise the saved effective interval decides whether to call the data source. Only a
 * non-null result updates the cached config, the saved location-refresh settings and the
 * timestamp.
 */
package com.oplus.weather.service.network.config

import com.oplus.weather.service.network.cache.CityInfoCacheManager
import com.oplus.weather.service.network.datasource.AppConfigDataSource
import com.oplus.weather.service.network.model.AppConfigBean
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * AppConfigManager — app 配置管理单例。
 *
 * **冷启动请求**：
 * - [fetchOnColdStart] 先检查内存标记，再检查 [CityInfoCacheManager] 中记录的上次拉取时间
 * - 同一次冷启动内只请求一次
 * - 距上次拉取不足 [CityInfoCacheManager.getEffectiveTimeMillis] 则跳过请求
 */
object AppConfigManager {

    private const val TAG = "AppConfigManager"

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 最近一次拉取成功的 config 对象。
     * volatile 保证多线程可见性。
     */
    @Volatile
    private var cachedConfig: AppConfigBean? = null

    /**
     * 本次冷启动是否已请求过（内存标记）。
     * 避免同一次冷启动内多次调用 fetchOnColdStart 触发重复请求。
     */
    @Volatile
    private var hasFetchedOnThisColdStart = false

    /**
     * 冷启动同步锁。
     */
    private val fetchLock = Any()

    /**
     * 从 server 拉取 app 配置，成功后保存 locationRefreshConfig 并记录拉取时间。
     * 失败只记录日志。
     */
    suspend fun fetchOnColdStart() {
        // The flag is checked and set inside one synchronized block, so only the first of several
        // concurrent callers gets past it. The lock is released before any suspending call.
        synchronized(fetchLock) {
            // 第一重检查：内存标记，同一次冷启动内不重复请求
            if (hasFetchedOnThisColdStart) {
                DebugLog.d(TAG, "fetchOnColdStart: already fetched this cold start, skip")
                return
            }
            // 标记本次冷启动已触发（无论网络成功与否，避免重复请求）
            hasFetchedOnThisColdStart = true
        }

        val nowMs = System.currentTimeMillis()
        val effectiveTimeMs = CityInfoCacheManager.getEffectiveTimeMillis()

        // 第二重检查：若距上次拉取不足有效周期则跳过
        val lastFetchTime = CityInfoCacheManager.getLastFetchConfigTimeMillis()
        // A timestamp of zero or less counts as never fetched. Example: with an interval of
        // 3,600,000 ms and a last fetch 600,000 ms ago, the elapsed time is less than the
        // interval, so the call returns without a request.
        if (lastFetchTime > 0L && (nowMs - lastFetchTime) < effectiveTimeMs) {
            DebugLog.d(TAG, "fetchOnColdStart: throttled by cache " +
                    "(lastFetch=$lastFetchTime, interval=${effectiveTimeMs}ms), skip")
            return
        }

        try {
            val ds = AppConfigDataSource()
            val config = ds.getAppConfigSync()
            if (config != null) {
                cachedConfig = config
                // 持久化 locationRefreshConfig
                config.locationRefreshConfig?.let { refreshConfig ->
                    CityInfoCacheManager.saveLocationRefreshConfig(refreshConfig)
                }
                // 更新上次拉取时间
                CityInfoCacheManager.setLastFetchConfigTimeMillis(nowMs)
                hasFetchedOnThisColdStart = true
                DebugLog.d(TAG, "fetchOnColdStart success, locationRefreshConfig=${config.locationRefreshConfig}")
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "fetchOnColdStart error: ${e.message}", e)
        }
    }
}
