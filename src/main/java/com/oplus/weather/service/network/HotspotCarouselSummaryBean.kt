/*
 * Parcelable holder pairing a nullable expiry time with a carousel list that defaults to an empty
 * list when omitted.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class HotspotCarouselSummaryBean(
        val expireTime: Long?,
        val hotspotCarouselVOS: MutableList<HotspotCarouselBean>? = arrayListOf()
) : Parcelable
