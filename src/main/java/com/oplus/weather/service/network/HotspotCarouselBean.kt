/*
 * Holds one carousel entry's headline, text and link, all nullable, as a parcelable value.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class HotspotCarouselBean(
    val insightHeadline: String?,
    val insightText: String?,
    val insightLink: String?
) : Parcelable
