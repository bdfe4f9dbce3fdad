/*
 * Carries a card's three link strings as a Parcelable value, and only instantAppLink cannot be
 * null.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OperationsCardLinkBean(

    val url: String?,

    val instantAppLink: String,

    val deepLink: String?
) : Parcelable
