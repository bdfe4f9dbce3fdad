/*
 * Carries short-term rainfall data that Android components can pass to one another as a
 * Parcelable.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * Keep stops code shrinking from renaming or stripping these fields.
 */
@Keep
@Parcelize
data class RainfallBean(
    var notice: String?,
    var expireTime: Long?,
    var descId: Int?,
    var desc: String?,
    var percent: List<ShortRainPercent>? = mutableListOf(),
    var timestamp: Long?,
    var descLink: String? = "",
    var adLink: String? = null
) : Parcelable
