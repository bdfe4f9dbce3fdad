/*
 * Pairs a nullable pointId with a nullable sort value, neither given a default.
 */
package com.oplus.weather.ad.model

data class ScrollbarConfigInfoVO(
    val pointId: String?,
    val sort: Int?
)
