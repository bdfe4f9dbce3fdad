/*
 * Holds location update and weather query timing settings, read by Gson using the JSON key in each
 * SerializedName and passed as a Parcelable.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Each property defaults to -1 when left out; an explicit null can still clear it.
 */
@Keep
@Parcelize
data class LocationAccuracyConfigBean(
    @SerializedName("locationIntervalMs")
    var locationInterval: Long? = -1L,
    @SerializedName("locationPrecision")
    var locationAccuracy: Int? = -1,
    @SerializedName("queryWeatherDataIntervalSeconds")
    var requestWeatherIntervalSeconds: Int? = -1
) : Parcelable
