package com.oplus.weather.service.network.model

import com.google.gson.annotations.SerializedName

/** 定位刷新配置数据 */
data class LocationRefreshConfigData(
    /** 最大判定距离阈值(米) */
    @SerializedName("maxDistanceThreshold")
    val maxDistanceThreshold: MaxDistanceThreshold? = null,
    /** 位置缓存相关配置 */
    @SerializedName("placeCacheConfig")
    val placeCacheConfig: PlaceCacheConfig? = null
)
