/*
 * Describes one hot city by name, location key and time zone, all nullable.
 */
package com.oplus.weather.service.network

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class HotCityBean(
    val cityName: String?,
    val locationKey: String?,
    val timeZone: String?
) : Parcelable
