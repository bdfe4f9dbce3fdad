/*
 * Groups national and world hot city lists into one parcelable response.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Both lists default to empty when left out of a constructor call.
 */
@Keep
@Parcelize
data class HotCityInfoBean(
    @SerializedName("nationalHotCities")
    val nationalHotCities: List<HotCityBean>? = ArrayList(),
    @SerializedName("worldHotCities")
    val worldHotCities: List<HotCityBean>? = ArrayList()
) : Parcelable
