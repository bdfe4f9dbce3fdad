package com.oplus.weather.service.network.model

import com.google.gson.annotations.SerializedName

/** 位置缓存配置：缓存地址数量与过期时长 */
data class PlaceCacheConfig(
    /** 缓存地址数量 */
    @SerializedName("count") val count: Int = 0,
    /** 缓存过期时长（毫秒） */
    @SerializedName("expireTime") val expireTime: Long = 0L
)
