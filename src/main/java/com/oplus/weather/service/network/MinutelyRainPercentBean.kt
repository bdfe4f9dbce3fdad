/*
 * One Parcelable percent entry in MinutelyRainBean.percent; callers must always supply percent.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class MinutelyRainPercentBean(
    var percent: Float?,
    var weatherCode: Int? = 0
) : Parcelable
