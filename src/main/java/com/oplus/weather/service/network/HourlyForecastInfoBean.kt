/*
 * Parcelable holder for hourly forecast entries plus an ad link; Gson reads the entry list from
 * the JSON key "data".
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Only expireTime is a var, so it can be reassigned after construction.
 */
@Keep
@Parcelize
data class HourlyForecastInfoBean(
        var expireTime: Long?,
        val hourlyAdLink: String?,
        @SerializedName("data")
        val hourlyForecast: MutableList<HourlyForecastBean>? = ArrayList()
) : Parcelable
