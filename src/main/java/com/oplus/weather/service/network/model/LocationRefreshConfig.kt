/*
 * Holds the location-refresh settings that Gson maps from JSON: an enable flag, nested threshold
 * and cache data, and a validity period. The computed getters pick the server value when it is
 * present and positive, and otherwise fall back to a default in the companion. Each getter
 * recomputes on every read, so nothing is cached. None of the getters reads enable.
 */
package com.oplus.weather.service.network.model

import com.google.gson.annotations.SerializedName

/**
 * 定位刷新配置
 *
 * 定位刷新策略，控制精细/粗粒度定位的距离阈值与缓存策略。
 */
data class LocationRefreshConfig(
    /** 是否启用定位刷新配置 */
    @SerializedName("enable")
    val enable: Boolean = false,
    /** 定位刷新配置数据 */
    @SerializedName("data")
    val data: LocationRefreshConfigData? = null,
    /** 配置有效期（毫秒），0 表示使用默认值 10 分钟 */
    @SerializedName("expireTime")
    val expireTime: Long = 0
) {
    /**
     * Fallback examples: a place of 0 or below yields 200f, a city of 3000 yields 3000f, an
     * expireTime of 0 yields 600,000 ms, and a missing placeCacheConfig yields 100 entries and
     * 86,400,000 ms.
     */
    companion object {
        /** 默认精细定位距离阈值（200m） */
        const val DEFAULT_FINE_DISTANCE_THRESHOLD_M = 200f

        /** 默认粗粒度定位距离阈值（4000m） */
        const val DEFAULT_COARSE_DISTANCE_THRESHOLD_M = 4000f

        /** 默认定位刷新缓存地址数量（100） */
        const val DEFAULT_REFRESH_CACHE_COUNT = 100

        /** 默认定位刷新缓存持续时间（24 小时，毫秒） */
        const val DEFAULT_CACHE_EXPIRE_TIME_MILLIS = 24 * 60 * 60 * 1000L

        /** 默认定位刷新配置的有效时间（毫秒，10 分钟） */
        const val DEFAULT_EFFECTIVE_TIME_MILLIS = 10 * 60 * 1000L
    }

    /** 有效定位刷新缓存地址数量（优先使用服务端配置，未配置时使用默认值） */
    val effectiveRefreshCacheCount: Int
        get() = data?.placeCacheConfig?.count?.takeIf { it > 0 } ?: DEFAULT_REFRESH_CACHE_COUNT

    /** 有效精细定位距离阈值（优先使用服务端配置，未配置时使用默认值 200） */
    val effectiveFineDistanceThreshold: Float
        get() = data?.maxDistanceThreshold?.place?.toFloat()?.takeIf { it > 0f } ?: DEFAULT_FINE_DISTANCE_THRESHOLD_M

    /** 有效粗粒度定位距离阈值（优先使用服务端配置，未配置时使用默认值 4000） */
    val effectiveCoarseDistanceThreshold: Float
        get() = data?.maxDistanceThreshold?.city?.toFloat()?.takeIf { it > 0f } ?: DEFAULT_COARSE_DISTANCE_THRESHOLD_M

    /** 定位刷新缓存时长(毫秒) */
    val refreshCacheTimeMillis: Long
        get() = data?.placeCacheConfig?.expireTime ?: 0L

    /** 有效定位刷新缓存时长（优先使用服务端配置，未配置时使用默认值1天） */
    val effectiveRefreshCacheTimeMillis: Long
        get() = refreshCacheTimeMillis.takeIf { it > 0L } ?: DEFAULT_CACHE_EXPIRE_TIME_MILLIS


    /** 有效的配置过期时长（毫秒），未配置或配置为 0 时使用默认值 10 分钟 */
    val effectiveEffectiveTimeMillis: Long
        get() = if (expireTime > 0) expireTime else DEFAULT_EFFECTIVE_TIME_MILLIS
}
