/*
 * Parcelable record of minute-level rain data: timing values, per-step percent entries and codes.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Numeric fields default to -1 and percent to null until set.
 */
@Keep
@Parcelize
data class MinutelyRainBean(
    var forecastTimeSeconds: Long = -1L,
    var expireTime: Long = -1L,
    var timestamp: Long = -1L,
    var percent: List<MinutelyRainPercentBean>? = null,
    var descId: Int = -1,
    var spatialType: Int = -1,
    var weatherCode: Int = -1
) : Parcelable
