package com.oplus.weather.service.network.model

import com.google.gson.annotations.SerializedName

/** 最大判定距离阈值 */
data class MaxDistanceThreshold(
    /** 城市级最大判定距离（米） */
    @SerializedName("city") val city: Int = 0,
    /** 位置级最大判定距离（米） */
    @SerializedName("place") val place: Int = 0
)
