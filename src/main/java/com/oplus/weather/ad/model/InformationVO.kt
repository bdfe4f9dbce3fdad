/*
 * Wraps a status, return code and version around an optional ScrollbarInfoResult payload.
 */
package com.oplus.weather.ad.model

data class InformationVO(
    val status: Int?,
    val ret: Int?,
    val version: Int?,
    val result: ScrollbarInfoResult? = null
)
