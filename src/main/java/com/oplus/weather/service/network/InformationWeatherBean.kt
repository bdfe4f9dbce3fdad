/*
 * Parcelable title-and-link pair; Gson fills link from the JSON key "url".
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class InformationWeatherBean(
    val title: String?,
    @SerializedName("url")
    val link: String?
) : Parcelable
