package com.oplus.weather.service.network.model

import com.google.gson.annotations.SerializedName

/**
 * App配置信息实体类
 */
data class AppConfigBean(
    @SerializedName("locationRefreshConfig")
    val locationRefreshConfig: LocationRefreshConfig? = null
)
