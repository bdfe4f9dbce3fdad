/*
 * Parcelable alert payload holding expiry and validity times, AlertBean entries, a home
 * description and link; Gson reads validTime from the JSON key vaildTime.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AlertWeatherBean(
    var expireTime: Long?,
    @SerializedName("vaildTime") val validTime: Long?,
    val alerts: List<AlertBean>? = ArrayList(),
    val homeDes: String?,
    val adLink: String? = null
) : Parcelable
