/*
 * Carries a daily forecast list with link strings and an expiry time, parceled between components.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Gson reads dailyForecast from JSON key data; expireTime alone is mutable.
 */
@Keep
@Parcelize
data class DailyForecastInfoBean(
    var expireTime: Long?,
    val dailyAdLink: String?,
    val sourceAdLink:String?,
    val bottomUrl:String?,
    val dailyDetailsAdLink:String?,
    @SerializedName("data")
    val dailyForecast: List<DailyForecastBean>? = ArrayList(),
) : Parcelable
